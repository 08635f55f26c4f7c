/*
 * Shows the match result as a number that counts up from 0 to the given value, drawn with 20-pixel
 * digit tiles over a centred result image. The constructor loads the images and starts a thread
 * that raises counter by one about every 30 ms and repaints, stopping once counter reaches result.
 * paint reads counter and picks a layout for one, two or three digits. Keys either return to the
 * start screen or ask the platform to open the blog address.
 */
import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The canvas for displaying the result of the love match
 * @see TitledCanvas
 */
public final class ResultCanvas extends TitledCanvas implements Runnable{

    private LCalc midlet;
    private final long result;
    private Font font;
    private boolean finished;
    private Image resultImage;
    /**
     * Tiles 0..9 are the digits and tile 10 is drawn after the number; the strip must be at least
     * 11 * 20 = 220 pixels wide.
     */
    private Image[] digitImages = new Image[11];
    private int counter = 0;

    /**
     * Creates a canvas for result screen, with the given parameters
     * @param midlet the main midlet
     * @param result the compatibility percentage the display counts up to
     */
	public ResultCanvas(LCalc midlet,long result) {
        super("Result");
        this.midlet = midlet;
        this.result = result;
        this.finished = false;

        try {
            this.resultImage =  Image.createImage("/media/result.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            Image digitBigImage = Image.createImage("/media/numeric_font.png");
            // k is i * 20, the x offset of tile i in the strip.
            for(int i = 0,k = 0; i< digitImages.length ; i++, k+=20 ){
                digitImages[i] = Image.createImage(digitBigImage, k, 0, 20, 20, Sprite.TRANS_NONE);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The counter thread starts from the constructor and ends once the counter has reached
        // result and been painted.
        new Thread(this).start();
	}

    public final void paint(Graphics g) {
        super.paint(g);
        font = TextWrapper.getFont("p.b.s");
        g.setFont(font);
        g.drawString("Goto Blog", 2, height - font.getHeight() - 1, Graphics.TOP | Graphics.LEFT);
        g.drawString("Done", width - font.stringWidth("Done") - 2, height - font.getHeight() - 1, Graphics.TOP | Graphics.LEFT);

        g.drawImage(resultImage, (width - resultImage.getWidth())/2, (height - resultImage.getHeight())/2, 0);
        // Centres three 20-pixel tiles: on a 240-pixel-wide screen, initX is 90.
        int initX = (width - 60) / 2;

        // Below 10 a leading zero tile is drawn, so 7 shows as 0 followed by 7.
        if (counter < 10) {
            g.drawImage(digitImages[0], initX, (height - digitImages[10].getHeight()) / 2 - 10, 0);
            g.drawImage(digitImages[counter], initX + 20, (height - digitImages[10].getHeight()) / 2 - 10, 0);
            g.drawImage(digitImages[10], initX + 40, (height - digitImages[10].getHeight()) / 2 - 10, 0);

        } else if (counter >= 10 && counter < 100) {
            // For 47, tensDigit is 4 and onesDigit is 7.
            int onesDigit = counter % 10;
            int tensDigit = counter / 10;

            g.drawImage(digitImages[tensDigit], initX, (height - digitImages[10].getHeight()) / 2 - 10, 0);
            g.drawImage(digitImages[onesDigit], initX + 20, (height - digitImages[10].getHeight()) / 2 - 10, 0);
            g.drawImage(digitImages[10], initX + 40, (height - digitImages[10].getHeight()) / 2 - 10, 0);
        }
        else if(counter == 100){
            // Four tiles need 80 pixels, so the start moves 10 pixels left of the two-digit
            // layout.
            initX = (width - 80) / 2;

            g.drawImage(digitImages[1], initX, (height - digitImages[10].getHeight()) / 2 - 10, 0);
            g.drawImage(digitImages[0], initX + 20, (height - digitImages[10].getHeight()) / 2 - 10, 0);
            g.drawImage(digitImages[0], initX + 40, (height - digitImages[10].getHeight()) / 2 - 10, 0);
            g.drawImage(digitImages[10], initX + 60, (height - digitImages[10].getHeight()) / 2 - 10, 0);
        }
    }

    protected final void keyPressed(int keyCode) {

        // -7, pound and -11 all return to a new start screen.
        if(keyCode == -7  || keyCode == KEY_POUND || keyCode == -11){
            midlet.setDisplay(new StartScreen(midlet));
        }
        else if(keyCode == -6){
			try {
                // A ConnectionNotFoundException is only printed, and the screen stays as it is.
                midlet.platformRequest("http://blog.example");
            } catch (ConnectionNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    protected final void keyReleased(int keyCode){

    }

    protected final void keyRepeated(int keyCode){

    }

    public final void run() {

        while(!finished){
            repaint();
			try {
                synchronized (this){
                    // Pauses 30 ms per step, so with result 80 the count takes at least 80 steps,
                    // about 2.4 s. Any exception during the wait is ignored and the loop goes on.
                    wait(30);
                }
            }
            catch (Exception e) {
            }

            // The counter stops at result; paint draws nothing for values above 100.
            if (counter < result) {
                counter++;
            } else {
                // A zero or negative result sets finished on the first pass, leaving 0 followed by
                // 0 on screen.
                finished = true;
            }
            
        }
    }

}
