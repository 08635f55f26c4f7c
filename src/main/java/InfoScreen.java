import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Shows AppResources.systemInfo split at '#' into lines, drawn without wrapping.
 */
public final class InfoScreen extends TitledCanvas{
	
	private LCalc midlet;
	private String[]lines;
	private Font font;
	private TextTokenizer tokenizer;
	//Number of extra lines shown below the first one in a page
	private int linesPerPage;
	//Index of first line to be shown in a page
	private int scrollOffset;
	
	public InfoScreen(LCalc midlet){
			super("Info",AppResources.getImage("info"));
			
			this.midlet=midlet;
			//Split the system info into lines
			tokenizer=new TextTokenizer(AppResources.systemInfo,"#");
			
			// Sized from the token count; the loop below fills every slot in order.
			lines=new String[tokenizer.getTokenCount()];
			
			int i=0;
			//Now passing each line to an array
			while(tokenizer.hasMoreTokens()){
					lines[i]=tokenizer.nextToken();
					i++;
			}
						
			//Now initialize the other objects
			scrollOffset=0;
			// Page size rule as in HelpScreen: rows counted in bold-font height, minus 2.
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
			//Cycle in the rows for correct font display
			int yPos=20;
			// With no lines, lastLine is -1 and the loop draws nothing.
			int lastLine=Math.min(linesPerPage+scrollOffset,lines.length-1);
			for(int lineNum=scrollOffset;lineNum<=lastLine;lineNum++){
						String currString=lines[lineNum];
						// Listed section labels draw bold, matched exactly or by prefix.
						if(currString.equals("Build :")||currString.startsWith("[Love")||currString.startsWith("Copyr")||currString.equals("Contact:")||currString.equals("E-Mail:")||currString.equals("[Phone Info]"))g.setFont(boldFont);
						else g.setFont(normFont);
						g.drawString(currString,4,yPos,Graphics.LEFT|Graphics.TOP);
						yPos+=g.getFont().getHeight();
						g.setFont(normFont);
			}
	}
	
	protected final void keyPressed(int keyCode){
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
	
	/**
	 * Held keys step two lines; on repeat, only -7 returns to the menu.
	 */
	protected final void keyRepeated(int keyCode){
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
				if(scrollOffset<lines.length-2)scrollOffset+=2;
				this.repaint();
				this.serviceRepaints();
				return;
			}
			if(keyCode==KEY_NUM2||gameAction==Canvas.UP){
				//Scroll up
				if(scrollOffset>1)scrollOffset-=2;
				this.repaint();
				this.serviceRepaints();
			}
	}
}
