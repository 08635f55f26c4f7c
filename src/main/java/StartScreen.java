import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
*		StartScreen takes the names of each player and calculates compatibility
*to be displayed
*/

public final class StartScreen extends TitledCanvas implements Runnable{
	
	//Main MIDlet
	private LCalc midlet;
	
	//Pointer for name-entry boxes
	private int activeName=0;
	
	//To store last time a key was pressed to identify keypad cycles
	private long lastKeyTime;
	
	//Keyboard Character Mapping
	private char[] key0Chars={' '};
	private char[] key1Chars={'.', ',', '-', '?', '!', '\'', '@', ':',';','/'};
	private char[] key2Chars={'a','b','c'};
	private char[] key3Chars={'d','e','f'};
	private char[] key4Chars={'g','h','i'};
	private char[] key5Chars={'j','k','l'};
	private char[] key6Chars={'m','n','o'};
	private char[] key7Chars={'p','q','r','s'};
	private char[] key8Chars={'t','u','v'};
	private char[] key9Chars={'w','x','y','z'};
	
	//Last number key pressed
	private int lastKey=0;
	
	private boolean firstSelected;
	private boolean secondSelected;
	
	//Name of the players
	private String name1="";
	private StringBuffer name1Buffer;
	private StringBuffer name2Buffer;
	private String name2="";
	
	//Pointer in the character cycle
	private int charIndex=0;
	private char [] seenChars;
	
	private Font font;
	private int[] gradientColors={
				      9868950,
				      10395294,
				      11382189,
				      12369084,
				      13553358,
				      13553358,
				      12369084,
				      11382189,
				      10395294,
				      9868950};
	private Image gradientImage;
	
	public StartScreen(LCalc midlet){
			super("Calculator");
			this.midlet=midlet;
			// Stripe width width-20 matches the field outline drawn by drawNameField.
			this.gradientImage=TextWrapper.createStripeImage(gradientColors,width-20);
			firstSelected=true;
			secondSelected=false;
			name1Buffer=new StringBuffer();
			name2Buffer=new StringBuffer();
			// Uppercased keypad input has at most 37 distinct characters, which fits the 50 slots
			// here.
			seenChars=new char[50];
			new Thread(this).start();
	}
	
	public final void paint(Graphics g){
			super.paint(g);
			font=TextWrapper.getFont("p.b.s");
			g.setFont(font);
			g.drawString("Calculate",2,height-font.getHeight()-1,Graphics.LEFT|Graphics.TOP);
			g.drawString("Backspace",width-font.stringWidth("Backspace")-2,height-font.getHeight()-1,Graphics.LEFT|Graphics.TOP);
			
			//Name 1
			drawNameField(g,firstSelected,30);
			g.setColor(0x00ff00a1);
			g.setFont(TextWrapper.getFont("p.p.s"));
			// Text sits 2 px right of and 1 px below the field's top-left corner.
			g.drawString("Name 1 : "+name1,12,31,Graphics.LEFT|Graphics.TOP);
			
			//Name 2
			drawNameField(g,secondSelected,70);
			g.setColor(0x00ff00a1);
			g.drawString("Name 2 : "+name2,12,71,Graphics.LEFT|Graphics.TOP);
	}
	
	protected final void keyPressed(int keyCode){
			//Get game action
			int gameAction=this.getGameAction(keyCode);
			boolean codeRepeat=false;
			
			//Decide if a cycle is active based on last key time here
			if(System.currentTimeMillis()<lastKeyTime+500){
				codeRepeat=true;
			}
			else{
				charIndex=0;
				codeRepeat=false;
			}
			
			//Store the last key time
			lastKeyTime=System.currentTimeMillis();
			
			// Backspace on an empty field only repaints. There is no return here, so the checks
			// below still run for this key code.
			if(keyCode==-7||keyCode==-8||keyCode==KEY_STAR){
				//Backspace..
				if(activeName==0){
						if(name1Buffer.length()>0){
							name1Buffer.deleteCharAt(name1Buffer.length()-1);
							name1=name1Buffer.toString();
							}
				}
				else if(activeName==1){
						if(name2Buffer.length()>0){
							name2Buffer.deleteCharAt(name2Buffer.length()-1);
							name2=name2Buffer.toString();
							}
				}
				this.repaint();
				}
			
			if(keyCode==-11||keyCode==KEY_POUND){
				//Go back to main menu
				midlet.setDisplay(new MainMenuCanvas(midlet));
			}
			
			// -6 is the key labeled Calculate in paint. A NumberFormatException from the count
			// string is caught, and the screen stays.
			if(keyCode==-6){
				//Goto Result page according to values in name field
				try{
					long result=computeCompatibility(name1,name2);
					midlet.setDisplay(new ResultCanvas(midlet,result));
				}
				catch(NumberFormatException e){System.out.println(e);}
			}
			
			//logic for keypad entries
			if(keyCode>='0'&&keyCode<='9'){
				//Number keys
				char [] chars=null;
				// '0'..'9' equal KEY_NUM0..KEY_NUM9, so every case below sets chars.
				switch(keyCode){
					case KEY_NUM0:
						chars=key0Chars;
						break;
					case KEY_NUM1:
						chars=key1Chars;
						break;
					case KEY_NUM2:
						chars=key2Chars;
						break;
					case KEY_NUM3:
						chars=key3Chars;
						break;
					case KEY_NUM4:
						chars=key4Chars;
						break;
					case KEY_NUM5:
						chars=key5Chars;
						break;
					case KEY_NUM6:
						chars=key6Chars;
						break;
					case KEY_NUM7:
						chars=key7Chars;
						break;
					case KEY_NUM8:
						chars=key8Chars;
						break;
					case KEY_NUM9:
						chars=key9Chars;
						break;
				}
				
				//Display the char in appropriate field
				if(codeRepeat){
					// The same key inside the window replaces the last character with the next one
					// in the cycle, wrapping. On key 2: a, b, c, then a again.
					if(keyCode==lastKey){
							//Repetition of same key
							if(charIndex<chars.length-1){
								charIndex++;
								}
							else{
								charIndex=0;
								}
							//Set char in FIRST name
							if(activeName==0){
									name1Buffer.setCharAt(name1Buffer.length()-1,chars[charIndex]);
									name1=name1Buffer.toString();
									}
							//Set char in SECOND name
							else if(activeName==1){
									name2Buffer.setCharAt(name2Buffer.length()-1,chars[charIndex]);
									name2=name2Buffer.toString();
									}
					}
					else if(keyCode!=lastKey){
							//Not repetition so simply append the character
							charIndex=0;
							
							//Append char in FIRST name
							if(activeName==0){
									name1Buffer.append(chars[charIndex]);
									name1=name1Buffer.toString();
									}
							//Append char in SECOND name
							else if(activeName==1){
									name2Buffer.append(chars[charIndex]);
									name2=name2Buffer.toString();
									}
					}
				}
				else{
					//No cycle active
					//Append char in FIRST name
					if(activeName==0){
							name1Buffer.append(chars[charIndex]);
							name1=name1Buffer.toString();
							}
					//Append char in SECOND name
					else if(activeName==1){
							name2Buffer.append(chars[charIndex]);
							name2=name2Buffer.toString();
							}
				}
				// Remembered so the next press within 500 ms can tell repetition from a new key.
				lastKey=keyCode;
			}
			else{
				//No number key pressed, so the next number key starts a new character
				lastKey=0;
				if(gameAction==Canvas.DOWN){
					//Bring next corresponding field to focus
					if(activeName<=0)activeName++;
					// activeName stays in 0..1 because DOWN stops at 1 and UP stops at 0. The
					// flags mirror it for drawNameField.
					if(activeName==0){
							firstSelected=true;
							secondSelected=false;
					}
					else if(activeName==1){
							firstSelected=false;
							secondSelected=true;
					}
					this.repaint();
					// DOWN repaints and returns. UP falls through to the final repaint, and other
					// non-digit keys return with no repaint.
					return;
				}
	
				if(gameAction==Canvas.UP){
					//Bring previous corresponding item to focus
					if(activeName>0)activeName--;
					if(activeName==0){
							firstSelected=true;
							secondSelected=false;
					}
					else if(activeName==1){
							firstSelected=false;
							secondSelected=true;
					}
				}
				else return;
			}
			this.repaint();
	}
	
	/**
	 * Repaints, then waits up to one second on this object's monitor; a notify on this screen ends
	 * the wait early.
	 */
	public final void run(){
			do{
					repaint();
					synchronized(this){
							try{
									this.wait(1000);
									}
							catch(InterruptedException e){e.printStackTrace();}
							}
			}
			while(midlet.getDisplay().getCurrent()!=this);
	}
	
	//Draws the highlighted or normal pink border
	private void drawNameField(Graphics g,boolean selected,int y){
			// The stripe is drawn before the outline, so the outline sits on top of it.
			g.setColor(selected?0x00ff00a1:0x00000000);
			g.drawImage(gradientImage,10,y,Graphics.LEFT|Graphics.TOP);
			//Top
			g.drawRect(10,y,width-20,20);
			//Bottom
	  		g.drawLine(10,y+21,width-9,y+21);
	  		//Right
			g.drawLine(width-9,y,width-9,y+20);
	}
	
	private boolean containsSeenChar(char c){
			boolean b=false;
			for(int i=0;i<seenChars.length;i++){
					if(c==seenChars[i]){
							b=true;
							break;
							}
			}
			return b;
	}
	
	//Calculates the relationship percentage between two strings
	private long computeCompatibility(String s1,String s2){
			long count=0;
			long percentage=0;
			//Fixed name pairs always give full compatibility
			if((s1.equals("daisy")&&s2.equals("oliver"))||(s2.equals("daisy")&&s1.equals("oliver")))return 100;
			if((s1.equals("marina")&&s2.equals("oliver"))||(s2.equals("marina")&&s1.equals("oliver")))return 100;
			if((s1.equals("selina")&&s2.equals("oliver"))||(s2.equals("selina")&&s1.equals("oliver")))return 100;
			if((s1.equals("marina brook")&&s2.equals("oliver brook"))||(s2.equals("marina brook")&&s1.equals("oliver brook")))return 100;
			if((s1.equals("marina brook")&&s2.equals("tomas oliver"))||(s2.equals("marina brook")&&s1.equals("tomas oliver")))return 100;
			if((s1.equals("selina brook")&&s2.equals("tomas oliver brook"))||(s2.equals("selina brook")&&s1.equals("tomas oliver brook")))return 100;
			if((s1.equals("daisy brook")&&s2.equals("tomas oliver"))||(s2.equals("daisy brook")&&s1.equals("tomas oliver")))return 100;
			// Each distinct character, in order of first appearance, adds its total count as
			// digits. "ab" and "ba" give "ABBA", with A=2 and B=2, so s is "22".
			String sname=s1.toUpperCase()+s2.toUpperCase();
			seenChars=new char[50];
			char c='0';
			String s="";
			int i=0;
			int j=0;
			int index=0;
			while(i<sname.length()){
				c=sname.charAt(i);
				if(containsSeenChar(c)==false){
						//Store the character in seen char buffer
						seenChars[index]=c;
						index++;
						for(j=0;j<sname.length();j++){
							if(sname.charAt(j)==c)count++;
						}
						//Store the count in a string
						s=s+Long.toString(count);
						count=0;
				}
				i++;
			}
			//Throws on an empty or too long count string
			Long.parseLong(s);
			//Start computing compatibility by folding the digit string
			String folded;
			// Each pass adds first plus last digit, second plus second-to-last, and so on, keeping
			// a middle digit as is. A sum of 10 or more adds two digits. "1213" gives "43"; "1999"
			// gives "1018", then "91".
			do{
				i=0;
				folded="";
				j=s.length()-1;
				count=0;
				while(count<s.length()/2+1){
					if(i>j)break;
					else if(i==j)folded=folded+Long.toString(s.charAt(i)-'0');
					else folded=folded+Long.toString((s.charAt(i)-'0')+(s.charAt(j)-'0'));
					count++;
					i++;
					j--;
				}
				s=folded;
				// This parse cannot fail, because folding never lengthens the string: each pair
				// becomes at most two digits and a middle digit stays one.
				percentage=Long.parseLong(folded);
			}
			while(percentage>=100);
			return percentage;
	}
	
	
}
