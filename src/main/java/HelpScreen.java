import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Scrollable wrapped help text, with soft keys for the blog and the main menu.
 */
public final class HelpScreen extends TitledCanvas{
	
	private LCalc midlet;
	private TextWrapper helpPager;
	private String[]lines;
	private Font font;
	//Number of extra lines shown below the first one in a page
	private int linesPerPage;
	//Index of first line to be shown in a page
	private int scrollOffset;
	
	public HelpScreen(LCalc midlet){
			super("Help",AppResources.getImage("help"));
			
			this.midlet=midlet;
			//Create an object of TextWrapper
			//First read the help text
			try{
					//Load Help Text
					String helpText=TextTokenizer.readText(this.getClass().getResourceAsStream("props/help.af"));
					
					//Wrap the text into lines
					helpPager=new TextWrapper(width-5,this.height,helpText,TextWrapper.getFont("p.p.s"));
					}
			catch(IOException ie){ie.printStackTrace();}
			
			//Temporary Vector for storing the lines in Wrapper
			Vector tempVector=new Vector();
			
			//Collect the wrapped lines
			while(helpPager.hasMoreLines()){
					tempVector.addElement(helpPager.nextLine());
			}
			
			//Now passing each line to an array
			lines=new String[tempVector.size()];
			tempVector.copyInto(lines);
			
			//Now initialize the other objects
			scrollOffset=0;
			// Rows are counted in bold-font height so bold headings fit. Height 300 with a 15 px
			// bold font gives 260/15-2 = 15, so 16 rows are drawn.
			linesPerPage=((this.height-40)/(TextWrapper.getFont("p.b.s").getHeight()))-2;
	}
	
	public final void paint(Graphics g){
			super.paint(g);
			font=TextWrapper.getFont("p.b.s");
			g.setFont(font);
			g.drawString("Goto Blog",2,height-font.getHeight()-1,Graphics.LEFT|Graphics.TOP);
			g.drawString("Back",width-font.stringWidth("Back")-2,height-font.getHeight()-1,Graphics.LEFT|Graphics.TOP);
			Font normFont=TextWrapper.getFont("p.p.s");
			Font boldFont=TextWrapper.getFont("p.b.s");
			g.setFont(normFont);
			//Draw only visible parts
			//Cycle in the rows for correct font display
			int yPos=20;
			// Clamped to the last line. With no lines, lastLine is -1 and nothing is drawn.
			int lastLine=Math.min(linesPerPage+scrollOffset,lines.length-1);
			for(int lineNum=scrollOffset;lineNum<=lastLine;lineNum++){
						String currString=lines[lineNum];
						// Rows starting with these prefixes draw bold as headings, and the font is
						// reset after each row.
						if(currString.startsWith("Love")||currString.startsWith("Any")||currString.startsWith("My")||currString.startsWith("Some")||currString.startsWith("Conta")||currString.startsWith("Ackno"))g.setFont(boldFont);
						else g.setFont(normFont);
						g.drawString(currString,4,yPos,Graphics.LEFT|Graphics.TOP);
						yPos+=g.getFont().getHeight();
						g.setFont(normFont);
			}
	}
	
	/**
	 * Held keys scroll two lines at a time. Going down, the offset stops at lines.length-1. Going
	 * up it never drops below 0, but from offset 1 only a single press reaches 0.
	 */
	protected final void keyRepeated(int keyCode){
			int gameAction=this.getGameAction(keyCode);
			//Handle key pressed
			if(keyCode==-7||keyCode==KEY_POUND||keyCode==-11){
				//Go back to main menu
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
			if(keyCode==KEY_NUM8||gameAction==Canvas.DOWN){
				//Scroll down
				if(scrollOffset<lines.length-2)scrollOffset+=2;
				this.repaint();
				// serviceRepaints paints before returning, so each repeat step is shown.
				this.serviceRepaints();
				return;
			}
			if(keyCode==KEY_NUM2||gameAction==Canvas.UP){
				//Scroll up
				if(scrollOffset>1)scrollOffset-=2;
				this.repaint();
				this.serviceRepaints();
				return;
			}
	}
	
	/**
	 * Single presses scroll one line; here only -7 returns to the menu.
	 */
	protected final void keyPressed(int keyCode){
			int gameAction=this.getGameAction(keyCode);
			//Handle key pressed
			if(keyCode==-7){
				//Go back to main menu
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
			if(keyCode==KEY_NUM8||gameAction==Canvas.DOWN){
				//Scroll down
				if(scrollOffset<lines.length-1)scrollOffset+=1;
				this.repaint();
				this.serviceRepaints();
				return;
			}
			if(keyCode==KEY_NUM2||gameAction==Canvas.UP){
				//Scroll up
				if(scrollOffset>0)scrollOffset-=1;
				this.repaint();
				this.serviceRepaints();
			}
	}
}
