/*
 * Hands every key press and repaint of this Canvas to the calculator MIDlet it was built with,
 * which does the actual work.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

class TCanvas
    extends
      Canvas
{

    private TCalculatorMIDlet fMIDlet;

    public TCanvas(TCalculatorMIDlet MIDlet)
    {
        fMIDlet    = MIDlet;
    }

    protected
    void
    keyPressed(int keyCode)
    {
        fMIDlet.keyPressed(keyCode);
    }

    protected
    void
    paint(Graphics g)
    {
  	    fMIDlet.paint(g);
    }

}
