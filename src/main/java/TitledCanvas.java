import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The class that extends the Canvas class and provides a 
 * top level customizable GUI for the application. 
 */
public class TitledCanvas extends Canvas {

	int width;
    int height;
    private Image stripeImage;
    /**
     * Ten colours, so createStripeImage builds a stripe 20 pixels high, matching the 20-pixel
     * bands drawn in paint.
     */
    private int[] stripeColors = {0xff005d, 0xff196d, 0xff307c, 0xff428a, 0xff5194, 0xff66a3, 0xff7cb0, 0xff8cba, 0xffa3c7, 0xffbfd8};
    private String title;
    private Image icon;

    /**
     * Constructor 
     */
    public TitledCanvas() {
    	this("",null);
	}

    /**
     * Constructor
     * @param aTitle a string representing the title of the screen
     */
    public TitledCanvas(String aTitle) {
		this(aTitle,null);
	}

    /**
     * Constructor
     * @param aTitle a string representing the title of the screen
     * @param anIcon an icon that will be drawn before the title text
     */
	public TitledCanvas(String aTitle, Image anIcon) {
    // Full screen mode is set before reading the size so width and height cover the whole screen,
    // including the areas used for soft key labels.
    setFullScreenMode(true);
       
        width = this.getWidth();
        height = this.getHeight();
        stripeImage = TextWrapper.createStripeImage(stripeColors, width);
        title = aTitle;
        if (anIcon !=null){
            this.icon = anIcon;
        }
	}

    public void paint(Graphics g) {
    	
        
        g.setColor(0xffccf7);
        g.fillRect(0, 0, width, height);
        // The top band is the same stripe rotated 180 degrees, so its darkest colour sits at the
        // screen edge like the bottom band.
        g.drawImage(Image.createImage(stripeImage,0,0,width,20,Sprite.TRANS_ROT180),0,0,0);
        g.drawImage(stripeImage,0,height-20,0);
        g.setFont(TextWrapper.getFont("p.b.s"));
        g.setColor(0x7e00a1);

        if (icon != null) {
            g.drawImage(icon, 0, 0, 0);
            // Text starts at x=18, leaving room for an icon up to about 16 pixels wide.
            g.drawString(title, 18, 0, 0);
        } else {
            g.drawString(title, 2, 0, 0);
        }
    }

    protected void keyPressed(int keyCode){

    }

    protected void keyReleased(int keyCode){

    }

    protected void keyRepeated(int keyCode){

    }
}
