import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This class can be used to wrap a string around to fit on multiple lines.
 */
public class TextWrapper {

  private int lineWidth;
  private String text;
  private Font font;
  private int position = 0;
  private int charWidth;
  boolean finished = false;

  public TextWrapper() {
  }

  public static Font getFont(String fontType) {
      // The table is rebuilt on every call; an unknown key returns null.
      Hashtable h = new Hashtable();
      h.put("p.p.s", Font.getFont(
              Font.FACE_PROPORTIONAL,
              Font.STYLE_PLAIN,
              Font.SIZE_SMALL
              ));
      h.put("m.p.s", Font.getFont(
              Font.FACE_MONOSPACE,
              Font.STYLE_PLAIN,
              Font.SIZE_SMALL
              ));
      h.put("m.b.s", Font.getFont(
              Font.FACE_MONOSPACE,
              Font.STYLE_BOLD,
              Font.SIZE_SMALL
              ));
      h.put("p.b.s", Font.getFont(
              Font.FACE_PROPORTIONAL,
              Font.STYLE_BOLD,
              Font.SIZE_SMALL
              ));
      return (Font)h.get(fontType);
  }

  public static Image createStripeImage(int[] stripeColours, int xSize) {
    // Each colour gets 2 rows, but each fill is 3 rows tall, so every band overlaps the next and
    // the last one is clipped by the image edge.
    Image im = Image.createImage(xSize, stripeColours.length * 2);
    Graphics g = im.getGraphics();
    for (int j = 0, i = 0; j < stripeColours.length; j++, i+=2 ) {
      g.setColor(stripeColours[j]);
      g.fillRect(0, i, xSize, 3);
    }
    return im;
  }

  public TextWrapper(int aLineWidth, int aLineHeight, String aText, Font aFont) {
    lineWidth = aLineWidth;
    text = aText;
    font = aFont;
    // The width of 'a' is used as the margin: a line ends once it comes within one character of
    // lineWidth.
    charWidth = font.charWidth('a');
  }

  /**
   * Returns the next line of text that fits into the line width.
   * @return the next line of text
   */
  public String nextLine(){
    String line = "";
    for (int i = position; i < text.length(); i++) {
      char currentChar = text.charAt(i);
      // position moves past each character before any break, so the next call continues right
      // after it.
      position = i + 1;
      // Newlines and carriage returns are dropped from the text but still end or advance the line.
      if (currentChar !='\n' && currentChar !='\r'){
        line +=currentChar;
      }

      // Last character of last line
      if (i == text.length() - 1) {
        finished = true;
        break;
      }
      // Line is full
      if (font.stringWidth(line) >= lineWidth - charWidth){
        // Breaking on width can split a word in the middle, because no word boundary is checked.
        break;
      }
      // Newline
      if (currentChar == '\n') {
        break;
      }
    }
    return line;
  }

  /**
   * Tests whether there are more lines to read.
   * @return true if there are more lines, otherwise false
   */
  public boolean hasMoreLines() {
    // An empty text has no lines, although nextLine never sets finished for it.
    if (!finished && position < text.length()) {
      return true;
    }
    return false;
  }
}
