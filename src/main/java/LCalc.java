/*
 * Runs the love calculator as a MIDlet. startApp and pauseApp branch on the static flag
 * VservManager.startMainApp. When it is set, they forward to the startMainApp and pauseMainApp
 * hooks. Otherwise startApp passes a table of string settings, with this MIDlet, to a new
 * manager's showAtStart. constructorMainApp must run before setDisplay, because it fetches the
 * Display and opens the splash screen.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Main MIDlet of the love calculator.
 * @see MIDlet
 */

public class LCalc extends MIDlet{

    private Display display;

    static Hashtable configHashTable;
    static MIDlet vservMidlet;
    static boolean isStartInstanceRunning;

    public Display getDisplay() {
    	return display;
    }

    /**
     * display is null until constructorMainApp runs and again after destroyApp, so this call only
     * works between those two points.
     */
    public void setDisplay(Displayable nextScreen) {
    	display.setCurrent(nextScreen);
    }

    public void startMainApp(){

    }

    public void pauseMainApp(){

    }

    public void destroyApp(boolean unconditional) {
    	display=null;
    }

    public void pauseApp() {

    	if(!VservManager.startMainApp){

    	}
    	else{
    		pauseMainApp();
    	}
    }

    public void constructorMainApp(){
    	display  = Display.getDisplay(this);
    	setDisplay(new SplashScreen(this));
    }

    protected void startApp() {
		if(VservManager.startMainApp){
			startMainApp();
		}
		else{
        //Initializing static Ad
        if (isStartInstanceRunning) {
	        return;
	    }
	    // Nothing here clears this static flag, so any later startApp on the non-forwarding path
	    // returns at the check above.
	    isStartInstanceRunning = true;
    	configHashTable = new Hashtable();

        configHashTable.put("staticAdOnlyOnFailure", "false");
        configHashTable.put("staticAdTemplate", "staticAd_start.txt");
        configHashTable.put("zoneId", "YOUR_ZONE_ID");
        configHashTable.put("viewMandatory", "true");
        configHashTable.put("staticAdPosition", "0");
        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
        configHashTable.put("showAds", "true");
        new VservManager(this, configHashTable).showAtStart();
		}
    }
}
