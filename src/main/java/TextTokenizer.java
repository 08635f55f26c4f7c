/*
 * Splits a string into the non-empty runs between any of a set of delimiter characters. The work
 * is done eagerly in the constructor, and the tokens are then handed out in order through
 * hasMoreTokens and nextToken. A static helper reads a whole stream into one string.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class TextTokenizer{
	private String source;
	private Vector tokens; //temporary token vector
	private String delimiters;
	private char[] delimiterChars;
	private Object[] tokenArray;
	private int tokenCount=0;
	private int nextIndex=0;
	
	public TextTokenizer(String source,String delimiters){
			this.source=source;
			this.delimiters=delimiters;
			tokens=new Vector();
			delimiterChars=this.delimiters.toCharArray();
			tokenize();
	}
	
	private boolean isDelimiter(char c){
		boolean b=false;
		int i=0;
		for(i=0;i<delimiterChars.length;i++){
				if(c==delimiterChars[i]){
						b=true;
						break;
				}
		}
		return b;
	}
	
	private void tokenize(){
		// A null source is reported and leaves tokenArray null with a count of zero.
		if(this.source==null){
			try{
					throw new NullStringException("String Is null!!");
				}
			catch(NullStringException e){e.printStackTrace();return;}
		}
		char currChar;
		String token="";
		int i=0;
		for(i=0;i<source.length();i++){
			currChar=source.charAt(i);
			if(isDelimiter(currChar)==false&&i!=source.length())token=token+currChar;
			// A token ends at a delimiter or at the last character, and empty runs between
			// adjacent delimiters are dropped, e.g. "a##b" with "#" gives a and b.
			if(isDelimiter(currChar)==true||i==source.length()-1){
				if(token.length()>0)tokens.addElement(token);
				token="";
			}
		}
		tokenArray=new Object[tokens.size()];
		tokens.copyInto(tokenArray);
		tokenCount=tokenArray.length;
	}
	
	public final int getTokenCount(){
			return tokenCount;
	}
	
	public final boolean hasMoreTokens(){
		if(nextIndex<tokenCount)return true;
		else return false;
	}
	public final String nextToken(){
		return (String)tokenArray[nextIndex++];
	}
	
	public TextTokenizer(){
	}
	
	public static String readText(InputStream inputStream) throws IOException{
		InputStreamReader reader=new InputStreamReader(inputStream);
		String text="";
		int charsRead=0;
		char[] temp=new char[100];
		// Reads in 100-character chunks with the platform default charset until the end of the
		// stream.
		while((charsRead=reader.read(temp))!=-1){
				text+=new String(temp,0,charsRead);
		}
		return text;
	}
}
