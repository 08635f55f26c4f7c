/*
 * Drives the LCalc MIDlet end to end inside MicroEmulator's headless phone, calling each screen's
 * keyPressed and reading its private fields through reflection. startPhone boots the emulator once
 * and keeps the MIDlet in a static field, and backToMainScreen returns to the menu before each
 * test. The helpers press, type, openItem and calculate build key sequences, while waitFor and
 * assertResult poll, because the app switches screens and counts on its own threads. Job tests
 * walk the screens, rule tests check scoring and text handling, and zz99 sorts last so the exit
 * ends the run.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * Runs the suite in MicroEmulator's headless phone and presses its keys. MicroEmulator keeps one
 * MIDlet per JVM, so the methods run in name order and Exit comes last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoveCalcTest {

    /**
     * Letters on each digit key in multi-tap order, indexed by digit. A character found in no
     * entry makes type's search run past the end and throw ArrayIndexOutOfBoundsException.
     */
    static final String[] KEY_CHARS = {" ", ".,-?!'@:;/", "abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz"};
    static LCalc midlet;
    /**
     * Digit last pressed by type, kept across calls and tests so a same-key pause also covers the
     * first letter of a later call; -1 means nothing typed yet.
     */
    static int lastTypedKey = -1;

    @BeforeClass
    public static void startPhone() {
        // getCurrentMIDlet is read straight after main returns, so startup must have created the
        // MIDlet by then.
        Headless.main(new String[] {"--usesystemclassloader", "LCalc"});
        midlet = (LCalc) MIDletBridge.getCurrentMIDlet();
    }

    /** Goes back to the main screen, where an earlier test that failed may have left another. */
    @Before
    public void backToMainScreen() throws Exception {
        // At most three tries, so a screen that ignores these keys cannot hang the suite; a null
        // display also ends the loop.
        for (int i = 0; i < 3 && current() != null && !(current() instanceof MainMenuCanvas); i++) {
            // StartScreen is left with # (job03 relies on this); other screens use -7, the same
            // key backToMenu uses.
            press(current() instanceof StartScreen ? Canvas.KEY_POUND : -7);
            Thread.sleep(300);
        }
    }

    static Displayable current() {
        return midlet.getDisplay().getCurrent();
    }

    /**
     * Polls every 50 ms for up to 300 rounds, about 15 seconds, then asserts so a timeout names
     * both the expected and the actual screen.
     */
    static Displayable waitFor(Class screen) throws Exception {
        for (int i = 0; i < 300 && !screen.isInstance(current()); i++) {
            Thread.sleep(50);
        }
        assertTrue("expected " + screen.getName() + ", got " + current(), screen.isInstance(current()));
        return current();
    }

    static void press(int keyCode) throws Exception {
        Displayable screen = current();
        // getDeclaredMethod searches only the screen's own class, so every screen pressed here
        // must declare keyPressed itself; the call runs on the test thread.
        Method m = screen.getClass().getDeclaredMethod("keyPressed", new Class[] {int.class});
        m.setAccessible(true);
        m.invoke(screen, new Object[] {new Integer(keyCode)});
    }

    static int gameKey(int action) {
        // Throws ClassCastException when the current screen is not a Canvas.
        return ((Canvas) current()).getKeyCode(action);
    }

    static Object field(Object o, String name) throws Exception {
        // Like press, this finds only fields declared in the object's runtime class, not inherited
        // ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Types by multi-tap, pausing where two letters in a row share a key. */
    static void type(String text) throws Exception {
        for (int i = 0; i < text.length(); i++) {
            int key = 0;
            // Finds the key whose letters hold the character, e.g. 'o' stops at key 6 ("mno").
            while (KEY_CHARS[key].indexOf(text.charAt(i)) < 0) {
                key++;
            }
            // Without the 600 ms pause a second letter on the same key would cycle the pending
            // one; "ba" needs 2, 2, pause, 2.
            if (key == lastTypedKey) {
                Thread.sleep(600);
            }
            // Presses index plus one times, so 'o' at index 2 gives key 6 three times; '0' + key
            // equals Canvas.KEY_NUM0 + key.
            for (int n = 0; n <= KEY_CHARS[key].indexOf(text.charAt(i)); n++) {
                press('0' + key);
            }
            lastTypedKey = key;
        }
    }

    /** Opens the menu on the main screen, moves down to the item and selects it. */
    static void openItem(int downs) throws Exception {
        waitFor(MainMenuCanvas.class);
        // The first -6 opens the menu and the second selects; tests use item 0 for the calculator,
        // 1 Help, 2 Info and 3 About.
        press(-6);
        for (int i = 0; i < downs; i++) {
            press(gameKey(Canvas.DOWN));
        }
        press(-6);
    }

    static StartScreen openCalculator() throws Exception {
        openItem(0);
        return (StartScreen) waitFor(StartScreen.class);
    }

    /** Enters both names on the current Calculator and presses Calculate. */
    static void calculate(String name1, String name2) throws Exception {
        type(name1);
        // DOWN moves input to the second name; the keypress between the names also ends any
        // pending multi-tap.
        press(gameKey(Canvas.DOWN));
        type(name2);
        press(-6);
    }

    static void assertResult(long expected) throws Exception {
        ResultCanvas result = (ResultCanvas) waitFor(ResultCanvas.class);
        // counter rises on ResultCanvas's own thread, so this waits up to 100 rounds of 50 ms for
        // it to reach the target.
        for (int i = 0; i < 100 && ((Integer) field(result, "counter")).intValue() != expected; i++) {
            Thread.sleep(50);
        }
        // The extra pause and second read fail a counter that passes the target instead of
        // stopping on it.
        Thread.sleep(100);
        assertEquals(expected, ((Integer) field(result, "counter")).intValue());
    }

    static void backToMenu() throws Exception {
        press(-7);
        waitFor(MainMenuCanvas.class);
    }

    @Test
    public void job01StartShowsMainMenuAfterSplash() throws Exception {
        waitFor(MainMenuCanvas.class);
    }

    @Test
    public void job02MainMenuWrapsSelectsAndCloses() throws Exception {
        MainMenuCanvas menu = (MainMenuCanvas) waitFor(MainMenuCanvas.class);
        // UP from the first item wraps to the last, which selecting shows is About.
        press(-6);
        press(gameKey(Canvas.UP));
        press(-6);
        waitFor(AboutScreen.class);
        backToMenu();
        press(-6);
        press(gameKey(Canvas.UP));
        press(gameKey(Canvas.DOWN));
        // KEY_NUM5 selects as well as -6.
        press(Canvas.KEY_NUM5);
        waitFor(StartScreen.class);
        press(Canvas.KEY_POUND);
        menu = (MainMenuCanvas) waitFor(MainMenuCanvas.class);
        press(-6);
        // Closing the menu with -7 must make the following 5 do nothing, so the same
        // MainMenuCanvas stays current.
        press(-7);
        press(Canvas.KEY_NUM5);
        Thread.sleep(300);
        assertSame(menu, current());
        // Menu and Back through a whole animation cycle: no paint may throw.
        Graphics g = Image.createImage(menu.getWidth(), menu.getHeight()).getGraphics();
        // 120 alternating opens and closes, each painted twice with 40 ms gaps, hit the animation
        // at many points.
        for (int i = 0; i < 120; i++) {
            press(i % 2 == 0 ? -6 : -7);
            menu.paint(g);
            menu.paint(g);
            Thread.sleep(40);
        }
    }

    @Test
    public void job03NameEntryByMultiTap() throws Exception {
        StartScreen calculator = openCalculator();
        press('2');
        press('2');
        assertEquals("b", field(calculator, "name1"));
        // After the pause the third 2 starts a new "a" instead of cycling "b" to "c".
        Thread.sleep(600);
        press('2');
        press('0');
        // -7 deletes the last character: "ba " becomes "ba", and 0 adds the space back.
        press(-7);
        press('0');
        assertEquals("ba ", field(calculator, "name1"));
        press(-7);
        press(gameKey(Canvas.DOWN));
        press('0');
        press('3');
        // Switching fields keeps each name: " d" stays in name2 while 4 appends "g" to name1.
        press(gameKey(Canvas.UP));
        press('4');
        assertEquals("bag", field(calculator, "name1"));
        assertEquals(" d", field(calculator, "name2"));
        press(Canvas.KEY_POUND);
        waitFor(MainMenuCanvas.class);
    }

    @Test
    public void job04CalculateShowsCountedResult() throws Exception {
        StartScreen calculator = openCalculator();
        // Calculate with both names empty must leave the calculator on screen.
        press(-6);
        Thread.sleep(300);
        assertSame(calculator, current());
        calculate("ad", "gm");
        assertResult(22);
        press(-7);
        calculator = (StartScreen) waitFor(StartScreen.class);
        calculate("john", "mary");
        assertResult(44);
        press(-7);
        // Leaving the second result gives a calculator object other than the one the first result
        // led back to.
        assertTrue(waitFor(StartScreen.class) != calculator);
        // Both results' counting threads have ended.
        Iterator traces = Thread.getAllStackTraces().values().iterator();
        while (traces.hasNext()) {
            // Each thread's frames are joined into one string; any frame in ResultCanvas.run means
            // a counting thread outlived its screen.
            assertFalse(Arrays.asList((Object[]) traces.next()).toString().contains("ResultCanvas.run"));
        }
    }

    @Test
    public void job05HelpShowsWrappedTextAndScrolls() throws Exception {
        openItem(1);
        HelpScreen help = (HelpScreen) waitFor(HelpScreen.class);
        InputStream in = getClass().getResourceAsStream("/props/help.af");
        // Removing CR and LF makes the joined wrapped lines equal the raw text, so wrapping may
        // only drop line breaks, never characters.
        String text = TextTokenizer.readText(in).replace("\r", "").replace("\n", "");
        String[] lines = (String[]) field(help, "lines");
        StringBuffer joined = new StringBuffer();
        Font font = TextWrapper.getFont("p.p.s");
        for (int i = 0; i < lines.length; i++) {
            joined.append(lines[i]);
            // Each line must fit the screen width in the font the wrapper uses.
            assertTrue(lines[i], font.stringWidth(lines[i]) <= help.getWidth());
        }
        assertEquals(text, joined.toString());
        press(gameKey(Canvas.DOWN));
        assertEquals(1, ((Integer) field(help, "scrollOffset")).intValue());
        press(gameKey(Canvas.UP));
        assertEquals(0, ((Integer) field(help, "scrollOffset")).intValue());
        backToMenu();
    }

    @Test
    public void job06InfoShowsSystemInfoLines() throws Exception {
        openItem(2);
        String[] lines = (String[]) field(waitFor(InfoScreen.class), "lines");
        // String.split drops trailing empty pieces, so a trailing # adds no expected line.
        String[] pieces = AppResources.systemInfo.split("#");
        assertEquals(pieces.length, lines.length);
        for (int i = 0; i < pieces.length; i++) {
            assertEquals(pieces[i], lines[i]);
        }
        backToMenu();
    }

    @Test
    public void job07AboutOpensAndGoesBack() throws Exception {
        openItem(3);
        waitFor(AboutScreen.class);
        backToMenu();
    }

    @Test
    public void job08GotoBlogAsksThePlatform() throws Exception {
        final Vector messages = new Vector();
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                messages.addElement(text);
            }
        });
        openItem(3);
        waitFor(AboutScreen.class);
        press(-6);
        // Waits up to 40 rounds of 50 ms; with no message, firstElement throws
        // NoSuchElementException before the assert.
        for (int i = 0; i < 40 && messages.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // Selecting on About must make the platform report a request for the blog address.
        assertTrue(messages.toString(), ((String) messages.firstElement()).endsWith(" http://blog.example"));
        backToMenu();
    }

    @Test
    public void job10PauseAndResumeKeepTheScreen() throws Exception {
        Displayable menu = waitFor(MainMenuCanvas.class);
        // Pause and resume are called directly through MIDletAccess, and the same screen object
        // must still be current afterwards.
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        MIDletBridge.getMIDletAccess(midlet).startApp();
        Thread.sleep(300);
        assertSame(menu, current());
    }

    @Test
    public void rule1FixedPairGivesHundredInEitherOrder() throws Exception {
        openCalculator();
        calculate("oliver", "daisy");
        assertResult(100);
        press(-7);
        waitFor(StartScreen.class);
        calculate("daisy", "oliver");
        assertResult(100);
    }

    @Test
    public void rule2TooLongCountIsRefusedAndForgotten() throws Exception {
        StartScreen calculator = openCalculator();
        // Each name has ten characters on distinct keys, so no pauses occur, and the count is
        // refused with the calculator kept.
        calculate("adgjmptw .", "behknqux,c");
        Thread.sleep(300);
        assertSame(calculator, current());
        // Ends the pending multi-tap so each -7 deletes one of the ten characters instead of
        // acting on a tap in progress.
        Thread.sleep(600);
        for (int i = 0; i < 10; i++) {
            press(-7);
        }
        press(gameKey(Canvas.UP));
        for (int i = 0; i < 10; i++) {
            press(-7);
        }
        // A normal pair afterwards must score as if the refused names were never entered.
        calculate("ab", "ba");
        assertResult(4);
    }

    @Test
    public void rule3FoldKeepsBothDigitsOfALargeSum() throws Exception {
        openCalculator();
        calculate("adada", "dadad");
        assertResult(10);
    }

    @Test
    public void rule4TokenizerSkipsRunsOfDelimiters() {
        // Leading, repeated and trailing delimiters yield no empty tokens, so only "a" and "b"
        // remain.
        TextTokenizer tokenizer = new TextTokenizer("##a###b#", "#");
        assertEquals(2, tokenizer.getTokenCount());
        assertEquals("a", tokenizer.nextToken());
        assertEquals("b", tokenizer.nextToken());
        assertFalse(tokenizer.hasMoreTokens());
    }

    @Test
    public void rule5WrapperBreaksAtWidthAndNewline() {
        Font font = TextWrapper.getFont("p.p.s");
        // The width leaves room for five 'a's, yet the expected lines hold four, and the newline
        // forces a break before "bb".
        TextWrapper wrapper = new TextWrapper(font.stringWidth("aaaa") + font.charWidth('a'), 0, "aaaaaaaaaa\nbb", font);
        Vector lines = new Vector();
        while (wrapper.hasMoreLines()) {
            lines.addElement(wrapper.nextLine());
        }
        assertEquals("[aaaa, aaaa, aa, bb]", lines.toString());
        // Empty text gives no lines at all.
        assertFalse(new TextWrapper(100, 0, "", font).hasMoreLines());
    }

    @Test
    public void zz99ExitClosesTheMidlet() throws Exception {
        waitFor(MainMenuCanvas.class);
        // -7 on the main menu exits; the loop waits up to 100 rounds of 50 ms for the emulator to
        // drop this MIDlet.
        press(-7);
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
            Thread.sleep(50);
        }
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof LCalc);
    }
}
