/*
 * Checks TFont against a small test font loaded from the classpath. Drawing is recorded as text by
 * a Graphics subclass whose fillRect logs each rectangle. A missing resource must give an unloaded
 * font with zero metrics.
 */
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

import static org.junit.Assert.*;

public class TFontTest
{
    /** Height 4; 'A' has columns 0110 and 1001, 'B' has 1111, 0000 and 0001; all else is empty. */
    @Test
    public void loadsAndDrawsGlyphs()
    {
        TFont font = new TFont("/test.fnt");
        // Declared final so the anonymous Graphics class can add to it.
        final List<String> rects = new ArrayList<String>();
        Graphics g = new Graphics()
        {
            public void fillRect(int x, int y, int w, int h)
            {
                rects.add(x + "," + y + " " + w + "x" + h);
            }
        };

        assertTrue(font.loaded());
        assertEquals(4, font.getHeight());
        assertEquals(2, font.getWidth('A'));
        assertEquals(0, font.getWidth(' '));
        // The widest glyph is B, at 3 columns.
        assertEquals(3, font.getMaxWidth());

        assertEquals(2, font.drawChar(g, 10, 20, 'A'));
        // In column 0, rows 1 and 2 are set, so they merge into one 1x2 rectangle at y 21. In
        // column 1, rows 0 and 3 are set, so they are drawn as two 1x1 rectangles at y 20 and y
        // 23.
        assertEquals("[10,21 1x2, 11,20 1x1, 11,23 1x1]", rects.toString());
        rects.clear();
        // A code above 255 still draws B's glyph. The returned width 3 counts B's empty middle
        // column. The column 0001 lands at y 0, so in the comment's digits the last one is the top
        // row.
        assertEquals(3, font.drawChar(g, 0, 0, 'B' + 256));
        assertEquals("[0,0 1x4, 2,0 1x1]", rects.toString());
    }

    @Test
    public void missingResourceIsNotLoaded()
    {
        TFont font = new TFont("/no-such.fnt");

        assertFalse(font.loaded());
        assertEquals(0, font.getHeight());
        assertEquals(0, font.getWidth('A'));
        assertEquals(0, font.getMaxWidth());
    }
}
