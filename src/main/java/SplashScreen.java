/*
 * Shows a full-screen loading animation, then hands control to a new main menu. The constructor
 * caches the screen size, loads a logo and starts a thread. run() grows a progress bar one pixel
 * every 20 ms, and paint draws the bar, text and logo from the fields that run() updates.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends Canvas implements Runnable{
	
	private LCalc midlet;
	private int screenWidth;
	private int screenHeight;
	private Image logoImage;
	private String loadingText="Loading";
	private int progress=0;
	private boolean showLogo=true;
	
	public SplashScreen(LCalc midlet){
			this.midlet=midlet;
			this.setFullScreenMode(true);
			this.screenWidth=this.getWidth();
			this.screenHeight=this.getHeight();
			try{
					logoImage=Image.createImage("/media/name.png");
					}
			catch(IOException e){e.printStackTrace();}
			new Thread(this).start();
	}
	
	public final void paint(Graphics g){
			g.setColor(0x00000000);
			g.fillRect(0,0,screenWidth,screenHeight);
			if(showLogo){
					g.drawImage(logoImage,(screenWidth-logoImage.getWidth())/2,(screenHeight-logoImage.getHeight())/2-20,Graphics.LEFT|Graphics.TOP);
					}
			g.setColor(0xff00ff);
			g.drawRect(10,screenHeight-20,screenWidth-20,10);
			g.fillRect(12,screenHeight-18,progress,7);
			Font font=TextWrapper.getFont("p.b.s");
			g.setFont(font);
			// Centring uses the width of the bare word, so the text keeps its start position as
			// dots are added.
			g.drawString(loadingText,(screenWidth-font.stringWidth("Loading"))/2,screenHeight-40,Graphics.LEFT|Graphics.TOP);
	}
	
	//Keys are ignored while loading
	protected final void keyPressed(int keyCode){
	}
	
	protected final void keyReleased(int keyCode){
	}
	
	protected final void keyRepeated(int keyCode){
	}
	
	public final void run(){
			// The loop runs until progress reaches screenWidth-23, which keeps the fill that
			// starts at x=12 inside the outline. Width 240 gives 217 steps of 20 ms, about 4.3 s.
			while(progress<=screenWidth-24){
			synchronized(this){
					try{
							this.wait(20);
							}
					catch(InterruptedException e){e.printStackTrace();}
			}
				progress++;
				// Every tenth step adds a dot, resets after three dots and toggles the logo so it
				// blinks.
				if(progress%10==0){
						//Increase Loading dots
						loadingText=loadingText+".";
						if(loadingText.endsWith("....")){
							loadingText="Loading";
							}
						showLogo^=true;
				}
				this.repaint();
			}
			midlet.setDisplay(new MainMenuCanvas(midlet));
	}
}
