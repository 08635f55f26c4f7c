/*
 * Shows a titled screen with a photo loaded from a resource, text centred below it and two bottom
 * labels. The constructor starts a thread that repaints once a second for as long as this canvas
 * is on display. Keys either return to a new main menu or ask the platform to open a web address.
 */
import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AboutScreen extends TitledCanvas implements Runnable{
	
	private LCalc midlet;
	private Image photo;
	private Font font;
	
	public AboutScreen(LCalc midlet){
			super("About Me..",AppResources.getImage("about"));
			this.midlet=midlet;
			try{
					photo=Image.createImage("/media/author.png");
					}
			catch(IOException e){e.printStackTrace();}
			// The thread runs run(), which keeps repainting until another screen replaces this
			// one.
			new Thread(this).start();
	}
	
	public final void paint(Graphics g){
			super.paint(g);
			font=TextWrapper.getFont("p.b.s");
			g.setFont(font);
			g.drawString("Goto Blog",2,height-font.getHeight()-1,Graphics.LEFT|Graphics.TOP);
			g.drawString("Back",width-font.stringWidth("Back")-2,height-font.getHeight()-1,Graphics.LEFT|Graphics.TOP);
			
			//Author Photo
			g.drawImage(photo,(width-photo.getWidth())/2,30,Graphics.LEFT|Graphics.TOP);
			//Author Name
			g.drawString("Tomas Oliver Brook",(width-font.stringWidth("Tomas Oliver Brook"))/2,135,Graphics.LEFT|Graphics.TOP);
			//Author location
			g.drawString("Sampletown,Region,Country",(width-font.stringWidth("Sampletown,Region,Country"))/2,135+font.getHeight()+1,Graphics.LEFT|Graphics.TOP); 
	}
	
	protected final void keyPressed(int keyCode){
			getGameAction(keyCode);
			
			// Key codes -7 and -11 or the pound key leave for a fresh main menu canvas.
			if(keyCode==-7||keyCode==KEY_POUND||keyCode==-11){
				midlet.setDisplay(new MainMenuCanvas(midlet));
				return;
			}
			if(keyCode==-6){
				//Goto blog
				try{
					midlet.platformRequest("http://blog.example");
					}
				catch(ConnectionNotFoundException ce){ce.printStackTrace();}
				return;
			}
	}
	
	public final void run(){
			// A do-while repaints at least once before it tests. It waits a second under this
			// object's monitor, which wait requires, and stops once the display shows another
			// screen.
			do{
				repaint();
				synchronized(this){
						try{
								this.wait(1000);
								}
						catch(InterruptedException e){e.printStackTrace();}
						}
			}
			while(midlet.getDisplay().getCurrent()==this);
	}
}
