/*
 * Tests the calculator by sending it key codes and reading its private fields through reflection.
 * A one-time setup builds MicroEmulator's default device without a window, so that Canvas and
 * Image can be used. Each test then makes a new MIDlet and presses keys through keyPressed. The
 * results are read back from the MIDlet's fields, and paint is called onto an offscreen image to
 * check the screens draw. `start` always presses "1" first to answer the start screen.
 */
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

import static org.junit.Assert.*;

/**
 * Drives TCalculatorMIDlet by its keys, as TCanvas hands them on, on MicroEmulator's default
 * device set up without a window.
 */
public class CalculatorTest
{
    /**
     * Replaced for every test by `start` or by a direct constructor call, so no key state carries
     * over between tests.
     */
    private TCalculatorMIDlet fMIDlet;

    /**
     * Runs once before any test, so all tests share the one emulator device.
     */
    @BeforeClass
    public static void device() throws Exception
    {
        // The emulator instance is private inside Headless, so reflection is the only way to reach
        // it and call initParams.
        Field f = Headless.class.getDeclaredField("emulator");
        f.setAccessible(true);
        Common emulator = (Common) f.get(new Headless());
        // Takes an empty argument list and the default device descriptor, with J2SEDevice as the
        // device class.
        emulator.initParams(new ArrayList<String>(), new DeviceEntry("Default device", null,
            "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
    }

    /** Presses the keys 0-9, * and #; blanks only group them. */
    private void press(String keys)
    {
        // Any character other than a blank, '*' or '#' goes through the digit arithmetic, so
        // callers must pass only those characters and digits.
        for (char c : keys.toCharArray())
        {
            if (c == '*')
                fMIDlet.keyPressed(Canvas.KEY_STAR);
            else if (c == '#')
                fMIDlet.keyPressed(Canvas.KEY_POUND);
            else if (c != ' ')
                fMIDlet.keyPressed(Canvas.KEY_NUM0 + c - '0');
        }
    }

    /** Opens the calculator at 12 digits and presses the keys. */
    private void start(String keys)
    {
        fMIDlet = new TCalculatorMIDlet();
        // The leading "1" answers the start screen. MntSize is static and so outlives each MIDlet,
        // which means the precision is picked again for every test.
        press("1 " + keys);
    }

    /**
     * Throws NoSuchFieldException if the name is not a declared field of TCalculatorMIDlet.
     * Primitive fields come back boxed.
     */
    private Object get(String name) throws Exception
    {
        Field f = TCalculatorMIDlet.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(fMIDlet);
    }

    /** The edit line as it is drawn: sign, mantissa and, where there is one, " e" and exponent. */
    private String edit() throws Exception
    {
        String e = (String) get("fExponent");
        // With an empty exponent the exponent sign is not shown either. For example, in
        // enterNumber the expected -012.34 e-4 is the sign, the mantissa, " e", then the exponent
        // sign and the digits 4.
        return ((Boolean) get("fMSign") ? "-" : "") + get("fMantissa")
            + (e.length() > 0 ? " e" + ((Boolean) get("fESign") ? "-" : "") + e : "");
    }

    private String stack(int i) throws Exception
    {
        // Index 0 is the newest entry, as stackKeepsFiveEntries shows.
        return ((String []) get("fStack"))[i];
    }

    private void paint()
    {
        // Draws the current screen onto a 176x208 image. No pixels are checked; only that drawing
        // completes.
        fMIDlet.paint(Image.createImage(176, 208).getGraphics());
    }

    @Test
    public void startScreenPicksThePrecision() throws Exception
    {
        // Built without `start`, so the start screen is still up when it is painted.
        fMIDlet = new TCalculatorMIDlet();
        paint();
        press("2");
        assertEquals(false, get("fLogo"));
        assertEquals(17, TCalculatorMIDlet.MntSize);
        press("5");
        paint();
        assertEquals("5", edit());
    }

    @Test
    public void enterNumber() throws Exception
    {
        start("0 0 1 2 * * 3 * * 4 * 2 * 3 4 5 * 4 * 7");
        assertEquals("-012.34 e-4", edit());
        start("7 * 5");
        assertEquals("", edit());
    }

    @Test
    public void stackKeepsFiveEntries() throws Exception
    {
        // Six values are pushed, but only five are kept. The newest, 6, sits at index 0, and 2
        // sits at index 4, so 1 has been dropped. Entries use the full 12-digit form.
        start("1 *0 2 *0 3 *0 4 *0 5 *0 6 *0");
        assertEquals("", edit());
        assertEquals("6.00000000000 e0", stack(0));
        assertEquals("2.00000000000 e0", stack(4));
    }

    @Test
    public void binaryOperations() throws Exception
    {
        start("7 *0 2 #2");
        assertEquals("5", edit());
        // The binary operation takes its first operand off the stack, leaving slot 0 empty.
        assertEquals("", stack(0));
        start("1 0 *0 3 *2 #1");
        assertEquals("7", edit());
        start("1 *3 1 5 *0 1 #1");
        assertEquals("1. e15", edit());
        start("6 *0 3 #3 *0 4 #4");
        assertEquals("4.5", edit());
        start("6 *0 0 #4");
        // Mode 40 is the error box, and fLastError holds its text.
        assertEquals(40, get("fEditMode"));
        assertEquals("Division by zero", get("fLastError"));
    }

    @Test
    public void unaryOperations() throws Exception
    {
        start("4 #5");
        assertEquals("2.5 e-1", edit());
        // An empty edit line is taken as zero here.
        start("#5");
        assertEquals("Division by zero", get("fLastError"));
        start("1 2 * * 7 5 #6");
        assertEquals("12", edit());
        start("1 2 * * 7 5 #7");
        assertEquals("7.5 e-1", edit());
    }

    @Test
    public void trigonometry() throws Exception
    {
        start("3 0 #81");
        assertEquals("4.99999999996 e-1", edit());
        start("2 0 0 #81");
        assertEquals("-3.42020143288 e-1", edit());
        start("1 0 0 #82");
        assertEquals("-1.73648177653 e-1", edit());
        start("4 5 #83");
        assertEquals("9.99999999983 e-1", edit());
        // The result is the sine of 2 radians, 0.909297….
        start("#85 2 #81");
        assertEquals("9.09297426834 e-1", edit());
        start("#86");
        assertEquals("3.14159265358 e0", edit());
        // Pi is placed on the edit line without pushing anything onto the stack.
        assertEquals("", stack(0));
    }

    @Test
    public void powers() throws Exception
    {
        start("1 2 #91");
        assertEquals("144", edit());
        start("3 #92");
        assertEquals("27", edit());
        start("2 *3 2 #93");
        // The result equals the square root of 200. Pressing #93 again then works on that result,
        // giving 200 to the power one quarter.
        assertEquals("14.1421356237", edit());
        press("#93");
        assertEquals("3.76060309308", edit());
        start("4 *2 #93");
        assertEquals(40, get("fEditMode"));
        assertEquals("Negative value", get("fLastError"));
    }

    @Test
    public void undoRestoresEditLineAndStack() throws Exception
    {
        start("3 *0 4 #3");
        assertEquals("12", edit());
        // Undo brings back both the edit line and the stack entry from before the multiplication,
        // and returns to mode 0.
        press("*6");
        assertEquals("4", edit());
        assertEquals("3.00000000000 e0", stack(0));
        assertEquals(0, get("fEditMode"));
    }

    @Test
    public void aboutBoxClosesOnAnyKey() throws Exception
    {
        start("*8");
        assertEquals(30, get("fEditMode"));
        paint();
        // The key that closes the box is not entered as a digit.
        press("5");
        assertEquals(0, get("fEditMode"));
        assertEquals("", edit());
    }

    @Test
    public void errorBoxForAnEmptyStack() throws Exception
    {
        start("5 #1");
        assertEquals(40, get("fEditMode"));
        assertEquals("Stack is empty", get("fLastError"));
        paint();
        press("9");
        assertEquals(0, get("fEditMode"));
        // The edit line from before the error survives, so 3 is appended to 5.
        press("3");
        assertEquals("53", edit());
    }
}
