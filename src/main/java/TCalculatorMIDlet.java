/*
 * Runs a keypad-driven scientific calculator on a MIDP canvas. A logo screen picks the digit
 * precision; after that, digit keys build a mantissa and exponent, while star and pound open menus
 * of editing commands and functions. keyPressed is a state machine over fEditMode, and each
 * handled key ends in a repaint; paint then draws the numbers as seven-segment digits through
 * drawM. Arithmetic goes through fCalc, which turns the edit fields into a string with fGetEdit,
 * parses that string and the stack top into the two TMath registers, and writes the result back
 * with fSetEdit. The stack holds strings with the top at index 0, and fSaveUndo keeps one snapshot
 * of edit line plus stack for undo.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

public class TCalculatorMIDlet extends MIDlet implements CommandListener
  {
  private Display fDisplay;
  /**
   * Canvas shown for the whole life of the app; each handled key asks it to repaint.
   */
  private TCanvas fCanvas;
  private Ticker fTicker;
  private javax.microedition.lcdui.Form fForm;

  private int fCurFont;
  private int fPosX,fPosY;
  /**
   * Entry mode (0 or 1) that a menu returns to; it is set only when star or pound opens menu 10 or
   * 20 from entry mode.
   */
  private int fLastEditMode;
  /**
   * State shared by keyPressed and paint: 0 mantissa entry, 1 exponent entry, 2 result shown, 10
   * edit menu, 20 function menu, 30 about, 40 error, 50 trig menu, 60 power menu. Values of 10 and
   * above draw an overlay.
   */
  private int fEditMode;
  /**
   * 0 means degrees, so trig input is converted to radians before sin, cos or tan; any other value
   * means radians. It starts at 0 by field default.
   */
  private int fTrigMode;
  private int fWidth, fHeight;
  /**
   * True until the first key press, which picks the precision on the logo screen.
   */
  private boolean fLogo;
  /**
   * True when the mantissa is negative; the sign box then shows minus instead of plus.
   */
  private boolean fMSign;
  private boolean fESign;
  /**
   * Working registers: fA takes the edit line and fB the stack top or the result. Both are
   * reloaded by each fCalc call.
   */
  private TMath fA, fB;
  /**
   * Stack entries in edit-line string form, top (b) at index 0; an empty string marks an empty
   * slot.
   */
  private String []fStack;
  /**
   * Undo snapshot: index 0 holds the edit line and indexes 1..StackSize the stack as it was before
   * the last computation.
   */
  private String []fHistory;

  /**
   * Digits and optional dot of the number being typed, without the sign; empty shows as zero.
   */
  private String fMantissa;
  /**
   * Exponent digits without the sign; while empty, no exponent is shown.
   */
  private String fExponent;
  /**
   * Message shown by the error overlay (mode 40).
   */
  private String fLastError;

  /**
   * Digit precision handed to TMath and the divisor for digit cell width; the logo screen sets it
   * to 12, 17 or 22.
   */
  public static int MntSize=18;
  /**
   * Number of stack slots; pushing beyond it drops the bottom entry.
   */
  public final static int StackSize=5;

  /**
   * Lines of the star menu (mode 10); each leading key matches a case that keyPressed handles in
   * that mode.
   */
  private String []fEditHelps=new String[]
    {
    "1 mantissa",
    "2 sign (m)",
    "3 exponent",
    "4 sign (e)",
    "5 clear",
    "6 undo",
    "7 del",
    "8 about",
    "0 stack",
    "* dot",
    "# esc"
    };
  /**
   * Lines of the function menu (mode 20).
   */
  private String []fFunctionHelps=new String[]
  {
  "1 b+a",
  "2 b-a",
  "3 b*a",
  "4 b/a",
  "5 1/a",

  "6 integer",
  "7 fraction",
  "8 sin,cos..",
  "9 power",
  "# esc"
  };
  /**
   * Lines of the trig menu (mode 50).
   */
  private String []fTrigFunctionHelps=new String[]
  {
  "1 sin",
  "2 cos",
  "3 tan",
  "4 degrees",
  "5 radians",
  "6 pi",

  "# esc"
  };
  /**
   * Lines of the power menu (mode 60).
   */
  private String []fPowerFunctionHelps=new String[]
  {
  "1 a*a",
  "2 a*a*a",
  "3 sqrt(a)",

  "# esc"
  };
  /**
   * Lines of the about box (mode 30).
   */
  private String []fAbout=new String[]
    {
    "Sample Author, 2004",
    "www.calc-author.example",
    "author@calc-author.example"
    };

  /**
   * Starts on the logo screen; fA and fB are created only once a precision is chosen there, so no
   * calculation can run before that key press.
   */
  public TCalculatorMIDlet()
  {
  fLogo=true;
  fEditMode=0;
  fDisplay = Display.getDisplay(this);
  fCanvas = new TCanvas(this);

  fStack=new String[StackSize];
  int i;
  // Stack and history start as empty strings, so the length checks in paint and the copies made by
  // undo never meet null.
  for (i=0; i<StackSize; i++) fStack[i]=new String("");
  fHistory=new String[StackSize+1];
  for (i=0; i<StackSize+1; i++) fHistory[i]=new String("");

  // Blank edit line: empty mantissa and exponent, both signs positive.
  fInitEdit();

  fCanvas.setCommandListener(this);
  fDisplay.setCurrent(fCanvas);
  }
//------------------------------------------------------------
public void startApp()
  {
  }
//------------------------------------------------------------
public void pauseApp()
  {
  }
//------------------------------------------------------------
public void destroyApp(boolean unconditional)
  {
  }
//------------------------------------------------------------
public void commandAction(Command c, Displayable s)
  {
  }
//------------------------------------------------------------------
public synchronized void paint(Graphics g)
  {
  // Layout is derived from the clip size, and the whole area is cleared to white first.
  int clipw=g.getClipWidth();
  int cliph=g.getClipHeight();

  Font f;

  int bclr=0xffffff;
  g.setColor(bclr);
  g.fillRect(0,0,clipw,cliph);

  // After the logo: bottom key bar, info row, main number, the stack drawn upward, then any
  // overlay.
  if (!fLogo)
    {
    f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    g.setFont(f);

    // Bottom bar height is the font height plus 4 px of padding.
    int dy=f.getHeight()+4;
    int y=cliph-dy, k;
    g.setColor(0);
    g.fillRect(0,y,clipw,dy);
    g.setColor(bclr);
    g.drawString("* edit",3,y+2,Graphics.TOP|Graphics.LEFT);

    String s="# function";
    k=f.stringWidth(s);
    g.drawString(s,clipw-k,y+2,Graphics.TOP|Graphics.LEFT);

    // Main digit cells are sized so MntSize cells span the width and are twice as tall as wide;
    // e.g. a 176 px clip at 12 digits gives 14 x 28 px cells.
    int cw=clipw/MntSize, ch=cw<<1;
    // Info row height, at least 10 px.
    int ch1=(2+dy+2);
    if (ch1<10) ch1=10;
    // Exponent digits take half the bar height as their width.
    int cw1=dy>>1;

    // Moves up from the bar to the top of the info row, leaving room for the main digits and 6 px
    // of gaps.
    y-=ch+ch1+6;

    int n;
    // fTrigMode 0 is labelled degrees, matching the conversion done in fCalc.
    switch (fTrigMode)
      {
      default: s="radians"; break;
      case 0: s="degrees";  break;
      }
    n=f.stringWidth(s);

    g.setColor(0);
    int x=0;
    // Info row boxes: a 13 px sign box, a box sized to the trig label, and the rest of the width
    // for the exponent.
    g.drawRect(x,y,13,ch1);
    x+=13;
    g.drawRect(x,y,n+6,ch1);
    g.drawString(s,x+3,y+4,Graphics.TOP|Graphics.LEFT);

    x=x+n+6;
    g.drawRect(x,y,clipw-x-1,ch1);

    g.setColor(0);
    int yy=y+ch1+3;
    // An empty mantissa shows as 0, with no sign and no exponent.
    if (fMantissa.length()==0)
      {
      drawM("0",3,yy,cw,ch,clipw,g);
      }
    else
      {
      drawM(fMantissa,3,yy,cw,ch,clipw,g);
      // The horizontal bar is always drawn; the vertical bar is added for a positive mantissa,
      // turning the minus into a plus.
      if (!fMSign) g.fillRect(5,y+5,3,9);
      g.fillRect(2,y+8,9,3);
      if (fESign) s="exp-"; else s="exp+";
      n=fExponent.length();
      // The exponent appears only once it has digits, after its sign label, in small cells inside
      // the exponent box.
      if (n!=0)
        {
        k=f.stringWidth(s);
        g.drawString(s,x+3,y+4,Graphics.TOP|Graphics.LEFT);
        x=x+k+5;
        drawM(fExponent,x,y+2,cw1+2,ch1-4,clipw,g);
        }
      }
    // Stack digits use smaller cells: width clipw/(MntSize+6), height 1.5 times that plus 1, with
    // a 4 x 7 px floor. E.g. 176 px at 12 digits gives k=9, so 9 x 14 px cells.
    k=clipw/(MntSize+6);
    if (k>4)
      {
      cw=k;
      ch=(k*3>>1)+1;
      }
    else
      {
      cw=4;
      ch=7;
      }

    y=y-ch-2;
    int i;
    // The top of stack (index 0) is drawn just above the info row and the rest go upward. Empty
    // slots still take their row, and drawing stops once it leaves the top of the screen.
    for (i=0; i<StackSize; i++)
      {
      if (fStack[i].length()>0) drawM(fStack[i],2,y,cw,ch,clipw,g);
      y=y-ch-2;
      if (y<0) break;
      }

    // Modes 10 and above draw a box over the calculator with a 2 px shadow on the right and
    // bottom.
    if (fEditMode>=10) // menus
      {
      ch=cliph-dy-10; cw=clipw-10;
      g.setColor(bclr);
      g.fillRect(2,2,cw,ch);
      g.setColor(0);
      g.drawRect(2,2,cw,ch);
      g.fillRect(cw+3,4,2,ch);
      g.fillRect(4,ch+3,cw+1,2);

      f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      g.setFont(f);
      dy=f.getHeight();
      y=6;
      x=4;
      switch (fEditMode)
        {
        case 10: fDrawMenu(g,f,fEditHelps,ch,cw,x,y); break;
        case 20: fDrawMenu(g,f,fFunctionHelps,ch,cw,x,y); break;
        case 30:
          for (i=0; i<fAbout.length; i++)
            {
            g.drawString(fAbout[i],x,y,Graphics.TOP|Graphics.LEFT);
            y+=dy;
            }
          break;

        // Centers the title and the message horizontally in the box.
        case 40:
          s="Error !";
          n=(cw-f.stringWidth(s))>>1;
          y+=2;
          g.drawString(s,x+n,y,Graphics.TOP|Graphics.LEFT);
          y=y+dy+2;
          n=(cw-f.stringWidth(fLastError))>>1;

          g.drawString(fLastError,x+n,y,Graphics.TOP|Graphics.LEFT);
          break;
        case 50: fDrawMenu(g,f,fTrigFunctionHelps,ch,cw,x,y);  break;
        case 60: fDrawMenu(g,f,fPowerFunctionHelps,ch,cw,x,y);  break;
        }
      }




    return;
    }



// logo
    f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    // Logo screen: a title bar and the precision choices; keyPressed maps keys 2 and 3 to 17 and
    // 22 digits and any other key to 12.
    g.setFont(f);
    int dy= f.getHeight();
    int y=3, k;
    g.setColor(0);
    g.fillRect(0,0,clipw,dy+2+4);

    String s="mjCalculator 1.0";
    k=f.stringWidth(s);
    g.setColor(bclr);
    g.drawString(s,(clipw-k)>>1,y,Graphics.TOP|Graphics.LEFT);

    y=y+dy+6;
    f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    g.setFont(f);
    g.setColor(0);

    dy=f.getHeight()+1;

    g.drawString("Select precision :",10,y,Graphics.TOP|Graphics.LEFT);
    y+=dy;
    g.drawString("1: 12 digits",10,y,Graphics.TOP|Graphics.LEFT);
    y+=dy;
    g.drawString("2: 17 digits",10,y,Graphics.TOP|Graphics.LEFT);
    y+=dy;
    g.drawString("3: 22 digits",10,y,Graphics.TOP|Graphics.LEFT);
    }
  //------------------------------------------------------------------
private void fDrawMenu(Graphics g, Font f, String []s, int ch, int cw, int x, int y)
  {
  // Lists the entries down from y, 2 px in. Once the next line would come within 4 px of the box
  // height ch, it restarts at the top in a second column, right-aligned so the widest remaining
  // entry ends 4 px inside cw.
  int xx=x;
  int yy=y;

  int dy=f.getHeight();
  int c=2;
  int m=0;
  for (int i=0; i<s.length; i++)
    {
    g.drawString(s[i],xx+c,yy,Graphics.TOP|Graphics.LEFT);
    yy=yy+dy+2;
    if (yy+4>ch)
      {
      m=0;
      for (int j=i+1; j<s.length; j++)
        {
        int k=f.stringWidth(s[j]);
        if (k>m) m=k;
        }
      xx=cw-m-4;
      yy=y;
      }
    }
  }

//************************************************************************
public void keyPressed(int keyCode)
  {
  int k;

  // The first key after launch picks the precision, creates both TMath registers with it and
  // leaves the logo; the key does nothing else.
  if (fLogo)
    {
    switch (keyCode)
      {
      case Canvas.KEY_NUM2: MntSize=17; break;
      case Canvas.KEY_NUM3: MntSize=22; break;
      default: MntSize=12; break;
      }
    fA=new TMath(MntSize,"130.00345");
    fB=new TMath(MntSize,"2");

    fLogo=false;
    fCanvas.repaint();
    return;
    }

  // Mode 2 (result on screen): a digit discards the result and starts a new number, while star or
  // pound keep it. Both paths switch to mode 0 and fall into the next switch, so the same key is
  // then handled as entry. Other keys are ignored and mode 2 stays.
  switch (fEditMode)
    {
    case 2:
      switch (keyCode)
        {
        case Canvas.KEY_POUND: case Canvas.KEY_STAR:
          break;
        case Canvas.KEY_NUM0: case Canvas.KEY_NUM1: case Canvas.KEY_NUM2:
        case Canvas.KEY_NUM3: case Canvas.KEY_NUM4: case Canvas.KEY_NUM5:
        case Canvas.KEY_NUM6: case Canvas.KEY_NUM7: case Canvas.KEY_NUM8:
        case Canvas.KEY_NUM9:
          fInitEdit();
          break;
        default: return;
        }
      fEditMode=0;
      break;
    }

  switch (fEditMode)
    {
    // Digits append to the mantissa; a 0 is skipped only when the mantissa is exactly "0", so
    // typing 0 twice gives 0, not 00.
    case 0:
      switch (keyCode)
        {
        case Canvas.KEY_NUM0:
          if (fMantissa.length()==1 && fMantissa.charAt(0)=='0') break;
          fMantissa+='0';
          break;
        case Canvas.KEY_NUM1: fMantissa+='1'; break;
        case Canvas.KEY_NUM2: fMantissa+='2'; break;
        case Canvas.KEY_NUM3: fMantissa+='3'; break;
        case Canvas.KEY_NUM4: fMantissa+='4'; break;
        case Canvas.KEY_NUM5: fMantissa+='5'; break;
        case Canvas.KEY_NUM6: fMantissa+='6'; break;
        case Canvas.KEY_NUM7: fMantissa+='7'; break;
        case Canvas.KEY_NUM8: fMantissa+='8'; break;
        case Canvas.KEY_NUM9: fMantissa+='9'; break;

        // Star and pound remember the entry mode so the menu can return to it.
        case Canvas.KEY_STAR : fLastEditMode=fEditMode; fEditMode=10; break;
        case Canvas.KEY_POUND: fLastEditMode=fEditMode; fEditMode=20; break;
        default: return;
        }
      break;
    // Exponent entry works like mantissa entry, on fExponent.
    case 1:
      switch (keyCode)
        {
        case Canvas.KEY_NUM0:
          if (fExponent.length()==1 && fExponent.charAt(0)=='0') break;
          fExponent+='0';
          break;
        case Canvas.KEY_NUM1: fExponent+='1'; break;
        case Canvas.KEY_NUM2: fExponent+='2'; break;
        case Canvas.KEY_NUM3: fExponent+='3'; break;
        case Canvas.KEY_NUM4: fExponent+='4'; break;
        case Canvas.KEY_NUM5: fExponent+='5'; break;
        case Canvas.KEY_NUM6: fExponent+='6'; break;
        case Canvas.KEY_NUM7: fExponent+='7'; break;
        case Canvas.KEY_NUM8: fExponent+='8'; break;
        case Canvas.KEY_NUM9: fExponent+='9'; break;

        case Canvas.KEY_STAR: fLastEditMode=fEditMode; fEditMode=10; break;
        case Canvas.KEY_POUND: fLastEditMode=fEditMode; fEditMode=20; break;

        default: return;
        }
      break;

    case 10: // menu
      switch (keyCode)
        {
        // Pushes the edit line onto the stack and starts a blank one; whatever mode fCalc set is
        // replaced by entry mode 0.
        case Canvas.KEY_NUM0:
          fCalc(6); // push a onto the stack
          fInitEdit();
          fEditMode=0;
          break;
        case Canvas.KEY_NUM1: fEditMode=0; break;
        // Sign toggles return to whichever field was being typed.
        case Canvas.KEY_NUM2: fMSign=!fMSign; fEditMode=fLastEditMode; break;
        case Canvas.KEY_NUM3: fEditMode=1; break;
        case Canvas.KEY_NUM4: fESign=!fESign; fEditMode=fLastEditMode; break;

        case Canvas.KEY_NUM5:  // clear
          {
          fInitEdit();
          fEditMode=0;
          }
          break;
        case Canvas.KEY_NUM6:  // undo
          {
          // Undo restores the edit line and the whole stack from the last fSaveUndo snapshot;
          // repeating it restores the same snapshot again.
          fSetEdit(fHistory[0]);
          for (int i=0; i<StackSize; i++) fStack[i]=fHistory[i+1];
          fEditMode=fLastEditMode;
          }
          break;
        // Removes the last character of whichever field was active before the menu opened; an
        // empty field is left as it is.
        case Canvas.KEY_NUM7:  // del
          switch (fLastEditMode)
            {
            case 0:
              k=fMantissa.length();
              if (k>0) fMantissa=fMantissa.substring(0,k-1);
              break;
            case 1:
              k=fExponent.length();
              if (k>0) fExponent=fExponent.substring(0,k-1);
              break;
            }
          fEditMode=fLastEditMode;
          break;

        case Canvas.KEY_NUM8: fEditMode=30; break;  // about
        case Canvas.KEY_NUM9: fEditMode=fLastEditMode; break;

        // Adds a dot only if the mantissa has none, then returns to mantissa entry even if the
        // exponent was active.
        case Canvas.KEY_STAR: if (fMantissa.indexOf('.')<0) fMantissa+='.'; fEditMode=0; break;
        case Canvas.KEY_POUND: fEditMode=fLastEditMode; break;
        default: return;
        }
      break;

    // Codes 1-4 combine the stack top b with a, and the others act on a alone; fCalc sets mode 2
    // or 40 itself.
    case 20: // f(a)
      switch (keyCode)
        {
        case Canvas.KEY_NUM0: fEditMode=fLastEditMode; break;
        case Canvas.KEY_NUM1: fCalc(1); break;
        case Canvas.KEY_NUM2: fCalc(2); break;
        case Canvas.KEY_NUM3: fCalc(3); break;
        case Canvas.KEY_NUM4: fCalc(4); break;
        case Canvas.KEY_NUM5: fCalc(5); break;
        case Canvas.KEY_NUM6: fCalc(12); break;  // int
        case Canvas.KEY_NUM7: fCalc(13); break;  // fraction
        case Canvas.KEY_NUM8: fEditMode=50; break;  // trig functions
        case Canvas.KEY_NUM9: fEditMode=60; break;  // sqrt, a^2, a^3

        case Canvas.KEY_STAR: fEditMode=fLastEditMode; break; // back to edit
        case Canvas.KEY_POUND: fEditMode=fLastEditMode; break;
        default: return;
        }
      break;
    // Any key closes the about or error box and returns to mantissa entry.
    case 30: // about
    case 40: // error
      fEditMode=0;
      break;
    case 50: // trig functions
      switch (keyCode)
        {
        case Canvas.KEY_NUM0: fEditMode=fLastEditMode; break;
        case Canvas.KEY_NUM1: fCalc(9); break;

        case Canvas.KEY_NUM2: fCalc(10); break;
        case Canvas.KEY_NUM3: fCalc(11); break;
        // Only changes how later trig input is read; the current edit line is not converted.
        case Canvas.KEY_NUM4: fTrigMode=0; fEditMode=fLastEditMode; break;
        case Canvas.KEY_NUM5: fTrigMode=1; fEditMode=fLastEditMode; break;
        // Pi replaces the edit line via fA; the old line and stack are saved first, so undo brings
        // them back.
        case Canvas.KEY_NUM6:
          {
          fA.assignPi();
          fSaveUndo(fGetEdit());
          fSetEdit(fA.toString());
          fEditMode=0;
          }
          break;
        case Canvas.KEY_NUM7: fEditMode=fLastEditMode; break;
        case Canvas.KEY_NUM8: fEditMode=fLastEditMode; break;
        case Canvas.KEY_NUM9: fEditMode=fLastEditMode; break;

        case Canvas.KEY_STAR: fEditMode=fLastEditMode; break;
        case Canvas.KEY_POUND: fEditMode=fLastEditMode; break;
        default: return;
        }
      break;
    case 60: // power functions
      switch (keyCode)
        {
        case Canvas.KEY_NUM0: fEditMode=fLastEditMode; break;
        case Canvas.KEY_NUM1: fCalc(7); break; // a*a
        case Canvas.KEY_NUM2: fCalc(14); break;  // a*a*a
        case Canvas.KEY_NUM3: fCalc(8); break; // sqrt(a)

        case Canvas.KEY_NUM4: fEditMode=fLastEditMode; break;
        case Canvas.KEY_NUM5: fEditMode=fLastEditMode; break;
        case Canvas.KEY_NUM6: fEditMode=fLastEditMode; break;
        case Canvas.KEY_NUM7: fEditMode=fLastEditMode; break;
        case Canvas.KEY_NUM8: fEditMode=fLastEditMode; break;
        case Canvas.KEY_NUM9: fEditMode=fLastEditMode; break;
        case Canvas.KEY_STAR: fEditMode=fLastEditMode; break;
        case Canvas.KEY_POUND: fEditMode=fLastEditMode; break;
        default: return;
        }
      break;
    }

  // Reached only when the key was handled; ignored keys return earlier without a repaint.
  fCanvas.repaint();
  }

//*********************************************
public void drawM(String s, int x, int y, int szx, int szy, int wsz, Graphics g)
  {
  // Splits the cell height: dy is the top half, one less when szy is even, and ddy is the rest.
  // E.g. szy=28 gives dy=13 and ddy=15, so the middle bar starts at y+13.
  int dy=(szy>>1);
  if ((szy&1)==0) dy--;

  int ddy=szy-dy;

/*
   1
 2   3
   4
 5   6
   7
*/
  char c;
  int sz=s.length(),k;
  int xx=x;
  int y1=y+dy;

  // Stroke width is 2/7 of the cell width, at least 1; e.g. szx=14 gives w=4.
  int w=(szx<<1)/7;
  if (w==0) w++;

  // Lit width of a digit; the remaining w pixels form the gap, so each cell still advances by the
  // original szx (10+4=14 in that example).
  szx-=w;
  int x1;
  // Top edge of the bottom bar.
  int y2=y+szy-w;

  for (int i=0; i<sz; i++)
    {
    c=s.charAt(i);
    // Left x of the right-hand stroke.
    x1=xx+szx-w;
    // Each case fills the segments of the diagram above; characters not listed, such as a blank,
    // leave an empty cell.
    switch (c)
      {
      case '0':
        g.fillRect(xx,y,szx,w);
        g.fillRect(xx,y2,szx,w);
        g.fillRect(x1,y,w,szy);
        g.fillRect(xx,y,w,szy);
        break;
      case '1':
        g.fillRect(x1,y,w,szy);
        break;
      case '2':
        g.fillRect(xx,y,szx,w);
        g.fillRect(x1,y,w,dy);
        g.fillRect(xx,y1,szx,w);
        g.fillRect(xx,y1,w,ddy);
        g.fillRect(xx,y2,szx,w);
        break;
      case '3':
        g.fillRect(xx,y,szx,w);
        g.fillRect(xx,y2,szx,w);
        g.fillRect(x1,y,w,szy);
        g.fillRect(xx,y1,szx,w);
        break;
      case '4':
        g.fillRect(xx,y,w,dy);
        g.fillRect(x1,y,w,szy);
        g.fillRect(xx,y1,szx,w);
        break;
      case '5':
        g.fillRect(xx,y,szx,w);
        g.fillRect(xx,y,w,dy);
        g.fillRect(xx,y1,szx,w);
        g.fillRect(xx,y2,szx,w);
        g.fillRect(x1,y1,w,ddy);
        break;
      case '6':
        g.fillRect(xx,y,szx,w);
        g.fillRect(xx,y,w,szy);
        g.fillRect(xx,y1,szx,w);
        g.fillRect(xx,y2,szx,w);
        g.fillRect(x1,y1,w,ddy);
        break;
      case '7':
        g.fillRect(xx,y,szx,w);
        g.fillRect(x1,y,w,szy);
        break;
      case '8':
        g.fillRect(xx,y1,szx,w);
        g.fillRect(xx,y,szx,w);
        g.fillRect(xx,y2,szx,w);
        g.fillRect(x1,y,w,szy);
        g.fillRect(xx,y,w,szy);
        break;
      case '9':
        g.fillRect(xx,y,w,dy);
        g.fillRect(xx,y,szx,w);
        g.fillRect(xx,y2,szx,w);
        g.fillRect(x1,y,w,szy);
        g.fillRect(xx,y1,szx,w);
        break;
      case '-' :
        g.fillRect(xx,y1,szx,w);
        break;
      // The dot sits in the gap before the current cell and steps xx back one cell, cancelling the
      // advance below, so it takes no cell of its own.
      case '.':
        g.fillRect(xx-w,y2+1,w,w+2);
        xx=xx-szx-w;
        break;
      // Draws a lowercase e two thirds of the cell height, resting on the bottom bar.
      case 'e':
        k=((szy<<1)/3);

        g.fillRect(xx,y2-k,szx,w);
        g.fillRect(xx,y2,szx,w);

        g.fillRect(xx,y2-k,w,k);
        g.fillRect(x1,y2-k,w,k-(k>>1));
        g.fillRect(xx,y2-(k>>1),szx,w);
        break;
      }
    xx=xx+szx+w;
    // Stops once xx passes wsz; the text is cut off, not wrapped.
    if (xx>wsz) break;
    }
  }
//********************************************************************
private void fInitEdit()
  {
  fMantissa="";
  fExponent="";
  fMSign=false;
  fESign=false;
  }
//*******************************************************************
private boolean fCalc(int f)
  {
  // Codes: 1-4 apply b op a to stack top b and edit value a, 5 reciprocal, 6 push, 7 square, 8
  // sqrt, 9-11 sin cos tan, 12 integer part, 13 fraction part, 14 cube. tg tracks success, and
  // false leads to the error box.
  boolean tg=true;

  String s=fGetEdit();
  switch (f)
    {
    // Binary codes parse b from the stack top and then fall through to parse a; &= still evaluates
    // both. Codes outside 1-14 parse nothing and leave tg true.
    case 1:  case 2:  case 3: case 4: tg&=fB.valueOf(fStack[0]);
    case 5: case 6: case 7: case 8: case 9: case 10: case 11: case 12: case 13: case 14:
      tg&=fA.valueOf(s);
    }
  if (tg)
    {
    // Snapshot taken before the stack changes, so undo returns the operands.
    fSaveUndo(s);
    switch (f)
      {
      case 1: // b+a
        fB.add(fA);
        break;
      case 2: // b-a
        fB.sub(fA);
        break;
      case 3: // b*a
        fB.mul(fA);
        break;
      case 4: // b/a
        // A zero divisor sets the error and leaves the stack and edit line untouched; the undo
        // snapshot is already taken.
        if (fA.isNull())
          {
          tg=false;
          fLastError="Division by zero";
          }
        else
          fB.div(fA);
        break;

      case 5: // 1/a
          {
          fB.valueOf("1");
          if (fA.isNull())
            {
            tg=false;
            fLastError="Division by zero";
            }
          else
            fB.div(fA);
          }
        break;

      case 7: // a*a
        fB.assign(fA);
        fB.mul(fA);
        break;

      case 8: // sqrt(a)
        fB.assign(fA);
        if (fB.isPlus())
          fB.sqrt();
        else
          {
          tg=false;
          fLastError="Negative value";
          }
        break;
      case 9: // sin(a)
        // In degrees mode a is converted in place; fA is reparsed on every call, so the conversion
        // does not build up.
        if (fTrigMode==0) fA.toRadians();
        fB.assign(fA);
        fB.sin();
        break;
      case 10: // cos(a)
        if (fTrigMode==0) fA.toRadians();
        fB.assign(fA);
        fB.cos();
        break;
      case 11: // tan(a)
        if (fTrigMode==0) fA.toRadians();
        fB.assign(fA);
        fB.tan();
        break;
      case 12: // int part
        fB.assign(fA);
        fB.integerPart();
        break;
      case 13: // fraction part
        fB.assign(fA);
        fB.fractionPart();
        break;
      case 14: // a*a*a
        fB.assign(fA);
        fB.mul(fA);
        fB.mul(fA);
        break;
      }

    if (tg)
      {
      fSaveUndo(s);
      switch (f)
        {
        // Binary results consume b: the stack shifts up and the result becomes the edit line. E.g.
        // stack [2, 7] with a=3 and b+a gives edit 5 and stack [7].
        case 1: case 2: case 3: case 4:
          fDownStack();
          fSetEdit(fB.toString(MntSize,1));
          break;

        case 5: case 7: case 8: case 9: case 10: case 11: case 12: case 13: case 14:
          fSetEdit(fB.toString(MntSize,1));
          break;
        // Push stores a's string form on the stack and clears the edit line, since fUpStack calls
        // fInitEdit.
        case 6:  // push a onto the stack
          fA.valueOf(s);
          fUpStack(fA.toString());
          break;
        }
      // Mode 2 makes the next digit start a new number, while star or pound keep the result.
      fEditMode=2;
      }
    else
      fEditMode=40;
    }
  else
    {
    // Only b can fail to parse, when the stack is empty.
    fLastError="Stack is empty";
    fEditMode=40;
    }
  return tg;
  }

//*****************************
private void fUpStack(String s)
  {
  // Shifts entries down one slot; when the stack is full, the bottom entry (index StackSize-1) is
  // lost.
  fInitEdit();
  for(int i=StackSize-1; i>0; i--) fStack[i]=fStack[i-1];
  fStack[0]=s;
  }
//*****************************
private void fDownStack()
  {
  // Drops the top, shifts the rest up and empties the bottom slot.
  for(int i=0; i<StackSize-1; i++) fStack[i]=fStack[i+1];
  fStack[StackSize-1]="";
  }

//*****************************
private void fSaveUndo(String s)
  {
  // Overwrites the single undo slot: edit string at 0, stack strings at 1..StackSize. Strings are
  // immutable, so later stack changes do not alter the snapshot.
  int k=0;
  fHistory[k++]=s;
  for(int i=0; i<StackSize; i++) fHistory[k++]=fStack[i];
  }
//*****************************
private String fGetEdit() // format: sign, mantissa, " e", exponent sign, exponent
  {
  // An empty mantissa gives "0", ignoring signs and exponent. Otherwise, e.g. mantissa 12.5 with
  // minus sign and exponent 3 gives "-12.5 e 3"; a positive mantissa starts with a blank, and an
  // empty exponent leaves the string ending in "e ".
  if (fMantissa.length()==0) return "0";
  String s=(fMSign?"-":" ");
  s+=fMantissa+" e";
  if (fESign)
    s+="-";
  else
    s+=" ";

  s+=fExponent;
  return s;
  }

//*****************************
private void fSetEdit(String s)
  {
  int k;
  // Empty input leaves the edit fields unchanged.
  if (s.length()>0)
    {
    // Starts from a blank edit line, so a part the string lacks stays empty.
    fInitEdit();
    if (s.charAt(0)=='-')
      {
      fMSign=true;
      s=s.substring(1);
      }
    else
      {
      fMSign=false;
      }

    // Without 'e', the whole rest becomes the mantissa as it is.
    k=s.indexOf('e');
    if (k<0)
      {
      fMantissa=s;
      }
    else
      {
      // k-1 skips the character before 'e', which in fGetEdit's format is a blank. E.g. "-12.5 e
      // 3" without its sign is "12.5 e 3", so k=5 and the mantissa is "12.5".
      fMantissa=(s.substring(0,k-1));
      fMantissa=fMantissa.trim();

      // The trim drops the blank that fGetEdit writes for a plus exponent sign.
      s=s.substring(k+1).trim();
      // When nothing follows 'e', fExponent and fESign stay empty.
      if (s.length()>0)
        {
        // A '-' anywhere marks a negative exponent, and only the text after it is kept; e.g. "-3"
        // gives exponent 3 with fESign set.
        k=s.indexOf('-');
        if (k>=0)
          {
          fESign=true;
          fExponent=s.substring(k+1);
          }
        else
          {
          fESign=false;
          fExponent=s;
          }
        }

      }
    }
  }


}
