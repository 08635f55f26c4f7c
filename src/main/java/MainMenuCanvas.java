/*
 * Draws the main menu screen in two modes chosen by inMenu and handles its keys. Outside the menu
 * it shows a looping animation, a logo, a link text and soft-key labels. Inside the menu it lists
 * four entries with a highlight bar that the up and down keys move. A thread started by the
 * constructor repaints every 800 ms and steps frameIndex through five frames and then the full
 * image, and paint only reads that state. Choosing an entry opens its screen through the MIDlet,
 * while -7 outside the menu hands an end configuration to a manager's showAtEnd and then calls
 * destroyApp.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

/**
 * The main menu screen
 * @see TitledCanvas
 */
public final class MainMenuCanvas extends TitledCanvas implements Runnable {

    private Image logoImage;
    private Image visitImage;
    private Image fullImage;
    private LCalc midlet;
    /**
     * One-based index of the highlighted entry: 1 Start, 2 Help, 3 Info, 4 About, matching the
     * switch in keyPressed.
     */
    private int selectedIndex ;
    /**
     * Top of the highlight bar, kept equal to firstItemY + (selectedIndex - 1) * 20. On a
     * 320-pixel-high screen, index 3 sits at 220 + 40 = 260.
     */
    private int highlightY;
    private int firstItemY;
    /**
     * Row of the fourth entry: height - 40 is firstItemY plus three 20-pixel rows.
     */
    private int lastItemY;
    private int frameIndex;
    /**
     * frameSize is both the frame tile size and the x offset of each frame in the source strip.
     */
    private int frameSize = 30;
    /**
     * Set by run after the last frame so that the next paint draws the full image; paint clears it
     * again.
     */
    private boolean showFull = false;
    /**
     * False for the animated start view, true while the four-entry list is shown.
     */
    private boolean inMenu;

    /**
     * Filled from one horizontal strip, so the strip must be at least 5 * 30 = 150 pixels wide and
     * 30 high, or createImage throws.
     */
    private Image[] frames = new Image[5];
    
    /* Declarations for specific part */
    static Hashtable configHashTable;
    static MIDlet vservMidlet;
    /**
     * Static guard so the end sequence in keyPressed runs at most once per loaded class.
     */
    static boolean isEndInstanceRunning;


    /**
     * Creates a new main menu screen
     * @param midlet the main midlet
     */
    public MainMenuCanvas(LCalc midlet) {

        super("LoveCalc v 2.1");
        // Any exception skips the rest of this block, so in that case the animation thread is not
        // started.
        try {
            this.midlet = midlet;
            selectedIndex = 1;
            // The highlight starts on the first entry, matching selectedIndex 1; both sit at
            // height - 100, the top of the menu box that paint draws.
            highlightY = height - 100;
            firstItemY = highlightY;
            lastItemY = height - 20 - 20;
            frameIndex = 0;
            logoImage = Image.createImage("/media/mb.png");
            Image img = Image.createImage("/media/fatir_forte.png");
            visitImage = Image.createImage("/media/VISIT.png");
            fullImage = Image.createImage("/media/fatir_full.png");
            frames[0] = Image.createImage(img, 0 * frameSize, 0, frameSize, frameSize, Sprite.TRANS_NONE);
            frames[1] = Image.createImage(img, 1 * frameSize, 0, frameSize, frameSize, Sprite.TRANS_NONE);
            frames[2] = Image.createImage(img, 2 * frameSize, 0, frameSize, frameSize, Sprite.TRANS_NONE);
            frames[3] = Image.createImage(img, 3 * frameSize, 0, frameSize, frameSize, Sprite.TRANS_NONE);
            frames[4] = Image.createImage(img, 4 * frameSize, 0, frameSize, frameSize, Sprite.TRANS_NONE);
            inMenu = false;

            Thread t = new Thread(this);
            t.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void paint(Graphics g) {
       
        super.paint(g);
        final Font f = TextWrapper.getFont("p.b.s");
        g.setFont(f);
        if (!inMenu) {
            // The left and right labels name what -6 and -7 do in this mode in keyPressed.
            g.drawString("Menu", 2, height - 16, Graphics.LEFT | Graphics.TOP);
            g.drawString("Exit", width - 2 - f.stringWidth("Exit"), height - 16, Graphics.LEFT | Graphics.TOP);
            // frameIndex is -1 for the whole step that shows the full image, so every paint in that
            // step draws the full image; it is read once, as run may change it meanwhile.
            final int frame = frameIndex;
            if (!showFull && frame >= 0) {
                g.drawImage(frames[frame], (width - frameSize) / 2, 80, 0);
            }
            if (showFull || frame < 0) {
                g.drawImage(fullImage, (width - fullImage.getWidth()) / 2, 80, 0);
                showFull = false;
            }
            g.drawImage(logoImage, (width - logoImage.getWidth()) / 2, 40, 0);
            g.drawImage(visitImage, (width - visitImage.getWidth()) / 2, 120, 0);
            final Font f1 = TextWrapper.getFont("p.p.s");
            g.setFont(f1);
            g.drawString("blog.example", (width - f1.stringWidth("blog.example")) / 2, 150, 0);

        } else if (inMenu) {

            // Saved so the soft-key labels at the end of this branch use the colour left by
            // super.paint rather than the menu colours.
            int oldColor = g.getColor();


            g.setColor(0xff00ff);
            // The menu box spans height - 100 to height - 20: four 20-pixel rows ending where the
            // bottom stripe of TitledCanvas begins.
            g.fillRect(0, height - 100, width, 80);
            g.setColor(0x7e00a1);
            g.drawRect(0, height - 100, width - 1, 79);



            //Highlight bar of the selected item
            g.setColor(0xffccf7);
            // Drawn before the entries so their icons and text sit on top of the bar.
            g.fillRect(0, highlightY, width, 20);
            g.setColor(0x7e00a1);
            g.drawRect(0, highlightY, width - 1, 19);

            g.setColor(0x7e00a1);
            g.setFont(TextWrapper.getFont("p.p.s"));

            g.drawImage(AppResources.getImage("soft"), 2, height - 100 + 1, Graphics.LEFT | Graphics.TOP);
            g.drawString("Start", 18, height - 100, Graphics.TOP | Graphics.LEFT);

            g.drawImage(AppResources.getImage("help"), 2, height - 80 + 1, Graphics.LEFT | Graphics.TOP);
            g.drawString("Help", 18, height - 80, Graphics.TOP | Graphics.LEFT);

            g.drawImage(AppResources.getImage("info"), 2, height - 60 + 1, Graphics.LEFT | Graphics.TOP);
            g.drawString("Info", 18, height - 60, Graphics.TOP | Graphics.LEFT);

            g.drawImage(AppResources.getImage("about"), 2, height - 40 + 1, Graphics.LEFT | Graphics.TOP);
            g.drawString("About..", 18, height - 40, Graphics.TOP | Graphics.LEFT);


            g.setColor(oldColor);
        	Font f2 = TextWrapper.getFont("p.b.s");
        	g.setFont(f2);
        	g.drawString("Back", width - 2 - f2.stringWidth("Back"), height - 16, Graphics.LEFT | Graphics.TOP);
        	g.drawString("Select", 2, height - 16, Graphics.LEFT | Graphics.TOP);

        }
    }

    protected final void keyPressed(int keyCode) 
    {
        System.out.println(keyCode);
        // Game actions let the arrow and fire keys act like 2, 8 and 5 on the keypad.
        int keyAction=getGameAction(keyCode);

        if(inMenu){
            if(keyCode==Canvas.KEY_NUM2||keyAction==Canvas.UP){
                // Up from the first entry wraps to the fourth, and down from the fourth wraps to
                // the first, so the index stays in 1..4 and highlightY stays on a row.
                if (selectedIndex != 1) {
                    highlightY -= 20;
                    selectedIndex--;
                } else {
                    highlightY = lastItemY;
                    selectedIndex = 4;
                }
                repaint();
            }
            else if(keyCode==Canvas.KEY_NUM8||keyAction==Canvas.DOWN){
                if (selectedIndex != 4) {
                    highlightY += 20;
                    selectedIndex++;
                } else {
                    highlightY = firstItemY;
                    selectedIndex = 1;
                }
                repaint();
            }
            else if(keyCode==Canvas.KEY_NUM5||keyAction==Canvas.FIRE||keyCode==-6)
            {
                  // -6 selects as well as 5 and fire, matching the Select label on the left; each
                  // choice builds a new screen instance.
                  switch (selectedIndex) {
                    case 1:
                        midlet.setDisplay(new StartScreen(midlet));
                        break;
                    case 2:
                        midlet.setDisplay(new HelpScreen(midlet));
                        break;
                    case 3:
                        midlet.setDisplay(new InfoScreen(midlet));
                        break;
                    case 4:
                        midlet.setDisplay(new AboutScreen(midlet));
                        break;
                    default:
                        break;
                }
            }
            else if(keyCode==-7)
            {
            	// -7 in the menu returns to the animated view without changing the selection.
            	inMenu = false;
            	repaint();
            }
        }
        else if(!inMenu)
        {
            if(keyCode==-7){

                /**            ***********         SPECIFIC PART   ***********      */
                vservMidlet = midlet;
                // The guard comes after vservMidlet is stored, so a second -7 only repeats that
                // store and returns before destroyApp.
                if (isEndInstanceRunning) {
		            return;
		        }
		        isEndInstanceRunning = true;
            	// Same keys as the start configuration in LCalc, except staticAdTemplate, which
            	// names the end template.
            	configHashTable = new Hashtable();
                configHashTable.put("staticAdOnlyOnFailure", "false");
                configHashTable.put("zoneId", "YOUR_ZONE_ID");
                configHashTable.put("viewMandatory", "true");
                configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
                configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
                configHashTable.put("staticAdPosition", "0");
                configHashTable.put("staticAdTemplate", "staticAd_end.txt");
                configHashTable.put("showAds", "true");
                new VservManager(vservMidlet, configHashTable).showAtEnd();
                /**            ***********         SPECIFIC PART   ***********      */

                // The display is cleared only after the end ad has been handed control.
                midlet.destroyApp(true);

            }
            else if(keyCode==-6){
            	// -6 outside the menu opens the list, and the highlight keeps its last position.
            	inMenu=true;
            	repaint();
            }
        }
    }
   
    protected final void keyReleased(int keyCode){

    }

    protected final void keyRepeated(int keyCode){
        
    }
    
    /**
     * The loop has no exit condition. Each pass repaints and then waits 800 ms on this object's
     * monitor, and wait needs the synchronized block or it throws IllegalMonitorStateException.
     */
    public final void run() {
        
        while (true) {
            repaint();

            synchronized (this) {
                try {
                    wait(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // One cycle is six 800 ms steps, about 4.8 s: frameIndex 0, 1, 2, 3, 4, then -1 with
            // showFull, and the next pass raises -1 back to 0.
            if (frameIndex < 4) {
                frameIndex++;
            } else {
                frameIndex = -1;
                showFull = true;
            }
        }
    }
}
