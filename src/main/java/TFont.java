/*
 * Loads a bitmap font from a class-path resource and draws its characters one pixel column at a
 * time. The constructor fills fCharBuff with one record per character code: a width, then one bit
 * mask per column. fCharOffset maps each of the 256 codes to the start of its record. Width and
 * drawing calls return non-zero only after a height has been read.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public class TFont
{
    private int      fCharHeight;
    /**
     * Records stored back to back: width w, then w column masks, with bit 0 as the top row.
     */
    private short [] fCharBuff;
    /**
     * Index into fCharBuff of each code's width entry.
     */
    private short [] fCharOffset;
    
    public  TFont (String fileName)
    {
      DataInputStream file;
      short           k;
      int             i, j, n = 0;

      fCharHeight = 0;
      
      try{
           InputStream is = getClass().getResourceAsStream (fileName);

           // A missing resource leaves the height at 0, so loaded() is false and widths and draws
           // give 0.
           if (is == null)
           {
             return;
           }  
           file = new DataInputStream (is);

           // The resource holds a height byte, a short record count, then for each code a width
           // byte and that many shorts. The count must cover the 256 width entries plus every
           // column.
           fCharHeight = file.readByte ();
           k           = file.readShort();

           fCharOffset = new short [256];
           fCharBuff   = new short [k];

           n = 0;

           for (i=0; i<256; i++)
	       {
    	     k = file.readByte ();
    	         
    	     fCharOffset [i] = (short) n;
    	         
    	     fCharBuff [n++] = k;
    	         
    	     if (k > 0)
    	     {
                 for (j=0; j<k; j++)
                 {
                     fCharBuff [n++] = file.readShort ();
                 }
    	     }
    	   }
    	   file.close ();

    	   System.err.println ("font " + fileName);

      } catch (IOException e)
	    {
    	  System.out.println ("io error " + e);
	    }
    }    
    
    public  int getHeight ()
    {
    	return (fCharHeight);
    }
    
    public  int getWidth (int ch)
    {
        if (fCharHeight > 0)
        {
          // ch & 255 folds any code into the table, so 0x141 reads the entry for 0x41.
          return (fCharBuff [fCharOffset [ch & 255]]);
        }
        else
        {
          return (0);
        }
    }
    
    public boolean loaded ()
    {
        return(fCharHeight > 0);
    }
    
    public  int getMaxWidth ()
    {
        if (fCharHeight > 0)
        {
          int i, k, maxW, n;

          maxW = 0;
          n    = 0;

          for (i=0; i<=255; i++)
          {
              k = fCharBuff [n];
              if (k > maxW)
              {
                  maxW = k;
              }
              // Stepping past the width and its k columns reaches the next code's record, the same
              // walk the constructor made.
              n = n + k + 1;
          }       
          return (maxW);
        }  
    	else
    	{
          return (0);
    	}
    }
    
    public  int drawChar (Graphics g, int x, int y, int ch)
    {
      int k, i, j, n, m, f;

      // A font that did not load has no offset table, and draws nothing.
      if (fCharHeight <= 0)
      {
        return (0);
      }

      k = fCharOffset [ch & 255];

      n = fCharBuff [k++];

      if (n > 0)
      {
        for (i=0; i<n; i++)
        {
          m = fCharBuff [k++];

          j = 0;

          // Reads bits from bit 0 (row 0) down, with j counting the current run of set bits. Each
          // run is drawn as one 1-pixel-wide rectangle ending above row f. With height 4 and mask
          // 0b0110, the run of two ends at f = 3, so rows 1 and 2 are filled.
          for (f=0; f<fCharHeight; f++)
          {
            if ((m & 1) != 0)
            {
              j++;
            }
            else
            {  
              if (j != 0)
              {
                g.fillRect (x+i, y+f-j, 1, j);
                j = 0;
              }
            }
            m = m >> 1;
          }
      	  // A run that reaches the bottom row is drawn here, with f equal to the height.
      	  if (j != 0)
          {
            g.fillRect (x+i, y+f-j, 1, j);
          }          
      	}
      }
      // Returns the width so the caller can advance x.
      return (n);
    }
}
