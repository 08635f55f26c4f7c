/*
 * Supplies shared MIDlet resources: a '#'-separated info text and images loaded from the JAR by
 * key, with getImage rebuilding its lookup table on every call.
 */
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class AppResources {





    /**
     * Built once when the class initializes, so the platform properties and the total and free
     * memory figures reflect that moment, not the time the text is shown.
     */
    public static final String systemInfo = "[LoveCalc]#" +
            " "
           + "#Build :" + "#" + "27 Apr 10" + "#"
           + "Copyright \u00a9 :" + "#" + "Jane Doe,2010" + "#" + "Sampletown,Exampleland" + "#"
           + "Contact:" + "#" + "+00-0000000000;" + "#" + "+00-0000000001" + "#"
           + "E-Mail:" + "#" + "contact@mail.example" + "#"
           + "[Phone Info]" + "#"
           + "Name : " + System.getProperty("microedition.platform") + "#"
           + "CLDC : " + System.getProperty("microedition.configuration") + "#"
           + "MIDP : " + System.getProperty("microedition.profiles") + "#"
           + "Total RAM : " + Long.toString(Runtime.getRuntime().totalMemory()) + " bytes" + "#"
           + "Free RAM : " + Long.toString(Runtime.getRuntime().freeMemory()) + " bytes" ;


        public static Image getImage(String key) {
        Hashtable images = null;
        try {
            // If an image fails to load, the table keeps only the entries put before it, so later
            // keys return null.
            images = new Hashtable();
            images.put("soft", Image.createImage("/media/icon.png"));
            images.put("about", Image.createImage("/media/india.png"));
            images.put("help", Image.createImage("/media/help.png"));
            images.put("info", Image.createImage("/media/info.png"));

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // A key not in the table, such as "logo", returns null.
        return (Image) images.get(key);
        }
        }
