import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad network's VservManager: it shows no ads and uses no network, and only hands
 * control on as LCalc and MainMenuCanvas expect.
 */
public class VservManager {

    /** True once control has gone to the main app. */
    public static boolean startMainApp;

    private MIDlet midlet;

    public VservManager(MIDlet midlet, Hashtable config) {
        this.midlet = midlet;
    }

    /** Shows no start ad and hands control to the app. */
    public void showAtStart() {
        startMainApp = true;
        ((LCalc) midlet).constructorMainApp();
    }

    /** Shows no end ad and closes the MIDlet. */
    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
