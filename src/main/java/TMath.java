/**
 * Decimal floating-point numbers of fSize base-10 digits, each worth 0.d0d1d2… × 10^fExponent,
 * with fMantissa[0] as the leading digit and fSign 0 for plus and 1 for minus. Text comes in
 * through valueOf and goes out through toString. Each operation changes this in place and reads
 * its argument, though add flips the argument's sign for the length of the call. Addition and
 * subtraction line up exponents by shifting the operand with the smaller one to the right, carry
 * from the last index toward index 0, and then shift leading zeros out with shl. Multiplication
 * and division work on the same digit arrays, using fRMantissa and fAMantissa as scratch. Sine and
 * cosine first reduce x/π to a quarter of [0, 1), then evaluate tan of half the angle as a
 * continued fraction.
 */
public class TMath 
{

    /**
     * Digits 0–9, most significant first. isNull treats all zeros as zero whatever fExponent
     * holds.
     */
    private byte [] fMantissa;
    /**
     * Scratch: the aligned second operand in fadd and sub, the accumulator in mul, and the running
     * remainder in div.
     */
    private byte [] fRMantissa;
    /**
     * Scratch copy of the argument's digits for mul and div.
     */
    private byte [] fAMantissa;
    /**
     * Power of ten such that 12.5 is [1,2,5,…] with exponent 2.
     */
    private int     fExponent;
    /**
     * Fixed at construction. When operands of different sizes are copied, only the shorter length
     * of digits is taken.
     */
    private int     fSize;
    private int     fSign;
    private int     fRSign;

    public  TMath (int sz)
    {
        init (sz);
        clear ();
    }
    
    /**
     * A string with no digit 1–9 leaves this at +0.
     */
    public  TMath (int sz, String s)
    {
        init  (sz);
        clear ();
        valueOf (s);
    }
    
    /**
     * Same size, digits, sign and exponent as d.
     */
    public  TMath (TMath d)
    { 
        init (d.fSize);
        assign (d);
    }
    
    private void init (int sz)
    {
      fMantissa  = new byte [sz];
      fRMantissa = new byte [sz];
      fAMantissa = new byte [sz];
      fSize      = sz;
    }
    
    public  boolean isPlus ()
    {
        return(fSign == 0);
    }
    
    /**
     * Judged by the digits alone; sign and exponent are ignored.
     */
    public  boolean isNull ()
    {
		boolean tg;
		
	    tg = true;
	    
        for (int i=0; i<fSize; i++)
        {
            if (fMantissa [i] != 0)
            {
              tg = false;
            }
        }
        return (tg);
    }
    
    public  void clear ()
    {
        for (int i=0; i<fSize; i++)
        {
            fMantissa [i] = 0;
        }
    	fExponent = 0;
    	fSign     = 0;
    }
    
    /**
     * Copies the first min(fSize, d.fSize) digits. A longer source is cut off, and a shorter one
     * is padded with the zeros left by clear.
     */
    public  void assign (TMath d)
    {
    	int sz;
    	
        clear ();
        
        sz = d.fSize;
        
        if (fSize < sz)
        {
            sz = fSize;
        }  
        for (int i=0; i<sz; i++)
        {
            fMantissa [i] = d.fMantissa [i];
        }
    	fSign     = d.fSign;
        fExponent = d.fExponent;
    }
    
    /**
     * True when c matches the first character of Integer.toString(i) for some i from 0 to 9.
     */
    private boolean isDigit (char c)
    {
		int k;
		
    	k = 0;
    	for (int i=0; i<10; i++)
    	{	
            if (Integer.toString (i).charAt (0) == c)
            {
                k++;
            } 	
    	}
        return (k > 0);
    }
    
    /**
     * Accepts an optional leading '-', '.' or ',' as the point, and 'e' or 'E' with an optional
     * '-'. An empty string returns false and leaves the value untouched. If no digit 1-9 precedes
     * the exponent, the value becomes zero and the result is true. Otherwise it returns whether
     * any digit was stored. Digits beyond fSize are dropped, and those before the point still
     * count toward the exponent.
     */
    public  boolean valueOf (String s)
    {
		boolean  tg, tg2;
		char     c;
		int      sz, m1, m2, e1, e2, mm, k, dt, i;
		
    	tg2 = false;
    	sz  = s.length ();
    	
    	if (sz != 0)
    	{
    		clear ();
    		
            k = 0;
    		
    		for (i=0; i<sz; i++)
    		{
    			c = s.charAt (i);
    			if ((c == 'e') || (c == 'E'))
    			    break;
    			
    			if ((c >= '1') && (c <= '9'))
    				k++;
    		}
    		if (k == 0) return (true);
    		
    		k = 0;
    		
            // k is the parse state: 0 start, 1 after a sign, 2 mantissa digits, 4 mantissa full or
            // ended, 10 after 'e', 11 after its '-', 12 exponent digits, 100 stop. A character
            // with no case for the current state is ignored. dt stays −1 until the first point,
            // and m1 counts integer digits.
            m1 = m2 = e1 = e2 = mm = 0;
            
            dt = -1;
            
            tg  = true;
            
    		for (i=0; i<sz; i++)
    		{
    			c = s.charAt (i);
    			
    		    switch (c)
    		    {
    		    	case '.':
    		    	case ',': {
    		    		             // десятична€ точка
                            if (dt < 0)
                            {
                            	// m2 is raised here so that zeros after the point are stored. For
                            	// "0.05", dt becomes 0 and the 0 after the point is kept, to be
                            	// shifted out later by shl.
                            	dt = m1; m2++;
                            }
    		                };
    		                break;
    		    	case '-': {
    	    	                  switch (k)
     		                      {
    	    	    	            case 0:  fSign = 1; k = 1; break ; // знак мантиссы
    	    	     	            case 10: e2    = 1; k = 11; tg2 = true; break ; // порядок
    	    	     	            case 12: k   = 100; tg2 = true; break ; // .  ошибка
    	    	                  }
     			    		      break ;
    		    		}
    		    	case '0':
    		    	case '1':
    		    	case '2':
    		    	case '3':
    		    	case '4':
    		    	case '5':
    		    	case '6':
    		    	case '7':
    		    	case '8':
    		    	case '9':
    		    			     switch (k)
    			                 {
    			                      case 0:
    			                      case 1:
    			                      case 2:
    		    			                     k       = 2;
    		    			        
    		    					             fMantissa [mm++] = (byte) (c - 48);
    		                                     m2 = m2 + (c - 48);
    		    	                 	         if (m2 == 0) // 0000000100.1
    		    	                 	         {
    		    	                 		       // A zero before any nonzero digit or point steps mm
    		    	                 		       // back, so the next digit overwrites it.
    		    	                 		       mm--;
    		    	     	                     }
    		    	     	                     else
    		    	     	                     {
    		    	     	                       m1++;
    		    	     	                     }  
    		    			                     // Once fSize digits are stored, the parser moves to
    		    			                     // state 4.
    		    			                     if (mm >= fSize)
    		    			                     {
    			                  	                 k   = 4;  	 
                                                 }  
                                                 break ;
    			                      case 4:
    			                                 // A digit past fSize is dropped, but before the
    			                                 // point it still counts as an integer digit.
    			                                 if (dt < 0 && mm >= fSize)
    			                                 {
    			                                     mm++; m1++;
    			                                 }
    			                                 break ;
    			                      case 10:
    			                      case 11: 
    			                      case 12: k = 12;
                                               fExponent = fExponent*10 + (c - 48);
                                                 
                                               // An exponent above 1000 stops parsing; the value
                                               // keeps what it has so far.
                                               if (fExponent > 1000) k = 100;
                                               break ;
    			                 };
    			                 break ;
    		    	case 'e':
    		    	case 'E':
    		    	     switch (k)
    		    	     {
    		    	     	case 2:
    		    	     	case 4: k = 10;
    		    	     	        break ;
    		    	     }	
    		    	     break ;
    		    	// Any other character ends the mantissa (state 2 to 4) and stops an exponent
    		    	// in progress.
    		    	default:        
    			                 switch (k)
    			                 {
    			                   case 2:  k   = 4;
    			                            break ;
    	   		 	                 
    			                   case 12: k = 100; 
   			                                break ;
    			                 }     		    	
    		    }
    		}
            if (e1 > 0 & e2 > 0)
            {
            	fExponent = 0 - fExponent;
            }
            // tg2 is set by a '-' after 'e', and the exponent turns negative before the point
            // offset is added.
            if (tg2)
            {
                fExponent = -fExponent;
            }   
            // For "1.5e-3", the exponent −3 plus dt 1 gives 0.15e−2 = 0.0015.
            if (dt > 0)
            {
              fExponent = fExponent + dt;
            }  
            // dt of 0 means there was no integer digit. Leading zeros of the fraction are shifted
            // out, lowering the exponent by their count, so "0.05" becomes 0.5e−1.
            if (dt == 0)
            {
                k = -1;
                for (i=0; i<fSize; i++)
                {
                    if (fMantissa [i] != 0)
                    {
                        k = i;
                        break ;
                    }
                }
                if (k >= 0)
                {
                  shl (k);
                } 
            }
            else
            if (dt < 0)
            {
               // Without a point, every integer digit, kept or dropped, counts: "100" becomes
               // 0.1e3.
               fExponent = fExponent + mm;
    	    }
            tg = (mm > 0);
    		return (tg);
    	}
    	else
    	{
    	   return (false);
    	}  
    }
    
  //--------------- to string ----------------------------------- 
    
    public String toString ()
    {
        return toString (fSize, 0);
    }

    /**
     * Mode 0 gives scientific form d0.d1… e(exponent−1) over sz digits. Any other mode gives plain
     * decimals when 0 < fExponent < sz, else scientific form without trailing zeros. szz outside
     * 1..fSize means fSize.
     */
    public String toString (int szz, int mode)
    {
		String s;
		boolean chn = false, tg;
		int sz, i, j; 
    	
    	if (szz <= fSize && szz > 0)
    	{
    		sz = szz;
    	}
    	else
    	{
    	    sz = fSize;
    	}  
        s = "";

        // A zero value returns "0", replacing the "-" added here.
        if (fSign > 0)
        {
        	s = s + "-";
        }	

        if (!isNull ())
        {
           if (mode == 0)
           { 
    	      s = s + Integer.toString (fMantissa [0]) + ".";

    	      for (i=1; i<sz; i++)
    	      {	
    	          s = s + Integer.toString (fMantissa [i]);
    	      }
              s = s + " e" + Integer.toString (fExponent - 1);
    	    }
    	    else
            {
                // With sz 5, 0.125e2 prints the digits before index 2, then '.', then 5, and stops
                // once only zeros remain, giving "12.5". 0.12e2 stops at the point and gives "12".
                if (fExponent > 0 && fExponent < sz)
                {
                  loop: for (i=0; i<sz; i++)
                  {	                  	
                      if (fExponent == i)
                      {
                    	  tg = true;
                    	  
                    	  for (j=i; j<sz; j++)
                    	  {
                    		  if (fMantissa [j] != 0)
                    		  {
                    			  tg = false;
                    		  }	  
                    	  }
                    	  if (tg)
                              break loop;

                    	  s   = s + "." + Integer.toString (fMantissa [i]); 
                    	  chn = true;
                      }
                      else
                      {    	  
                          if (chn)
                          {
                        	  tg = true;
                              
                        	  for (j=i; j<sz; j++)
                        	  {
                        		  if (fMantissa [j] != 0)
                        		  {
                        			  tg = false;
                        		  }	  
                        	  }
                        	  if (tg)
                                  break ;
                        	  s = s + Integer.toString (fMantissa [i]);
                          }
                          else
                          {
                              s = s + Integer.toString (fMantissa [i]);
                          }
                      }            
                  }
              }
              else
              {
                  // 0.05 = 0.5e−1 prints as "5. e-2".
                  s = s + Integer.toString (fMantissa [0]) + ".";
                      	  
                  loop1: for (i=1; i<sz; i++)
                  {
                	  tg = true;
                	  
                	  for (j=i; j<sz; j++)
                	  {
                		  if (fMantissa [j] != 0)
                		  {
                			  tg = false;
                		  }	  
                	  }
                	  if (tg)
                          break loop1;
                	  
                      s = s + Integer.toString (fMantissa [i]);
                  }
                  j = fExponent - 1;
                  s = s + " e" + Integer.toString (j);
              }
           }
        }
        else
        {
          s = "0";
        }   
        return s;
	}
           
    /**
     * Moves digits k places toward index 0, fills the tail with zeros and lowers the exponent by
     * k. The value is kept when the k leading digits were zero. k must not exceed fSize.
     */
    private void shl (int k)
    {
    	for (int i=0; i<fSize-k; i++)
    	{
            fMantissa [i] = fMantissa [i+k];
    	}
    	for (int i=fSize-k; i<fSize; i++)
    	{  
    	    fMantissa [i] = 0;
        }
    	fExponent = fExponent - k;
    }
    
    /**
     * Same shift on fRMantissa, with no exponent. div uses it to multiply the remainder by ten.
     */
    private void shlR (int k)
    {
        for (int i=0; i<fSize-k; i++)
        {
            fRMantissa [i] = fRMantissa [i+k];
        } 
        for (int i=fSize-k; i<fSize; i++)
        {  
            fRMantissa [i] = 0;
        }
    }
    
    /**
     * Moves digits k places toward the end, dropping the last k, filling the front with zeros and
     * raising the exponent by k. k of fSize or more clears every digit.
     */
    private void shr (int k)
    {
        for (int i=fSize-1; i>=k; i--)
        {
            fMantissa [i] = fMantissa [i-k];
        }
        for (int i=0; i<k && i<fSize; i++)
        {  
            fMantissa [i] = 0;
        }
    	fExponent = fExponent + k;
    }
    
    /**
     * Same on fRMantissa, with no exponent. Used to line up the second operand and to make room
     * for a product digit in mul.
     */
    private void shrR (int k)
    {
        for (int i=fSize-1; i>=k; i--)
        {
            fRMantissa [i] = fRMantissa [i-k];
        }
        for (int i=0; i<k && i<fSize; i++)
        {  
            fRMantissa [i] = 0;
        }
    }

    /**
     * Equal signs add the magnitudes and keep the sign. Otherwise the work goes to sub, and a's
     * sign is restored afterwards.
     */
    public void add (TMath a)
    {
        if (fSign != a.fSign)
        {
           // b + a = b - (-a): sub with equal signs subtracts the magnitudes.
           a.fSign = 1 - a.fSign;
           sub (a);
           a.fSign = 1 - a.fSign;
        }  
        else
        {
           fadd (a);
        }  
    }
    
    /**
     * Adds magnitudes, ignoring both signs and keeping this one's. Shifting to line up the
     * exponents drops low digits of the smaller operand.
     */
    private void fadd (TMath a)
    {
    	int i, k, m, sz;

    	if (a.isNull ()) return ;
    	
        for (i=0; i<fSize; i++)
        {
          fRMantissa [i] = 0;
        }
        
        sz = a.fSize;
        
        if (fSize < sz)
        {
            sz = fSize;
        }  
        for (i=0; i<sz; i++)
        {
            fRMantissa [i] = a.fMantissa [i];
        }
        if (a.fExponent != fExponent)
        {
            if (a.fExponent < fExponent)
            {
                shrR (fExponent - a.fExponent);
            }
            else
            {
                shr (a.fExponent - fExponent);
            }
        }  
        
        m = 0;
        
        for (i=fSize-1; i>=0; i--)
        {
            k = fMantissa [i] + fRMantissa [i] + m;

            if (k >= 10)
            {
                fMantissa [i] = (byte) (k - 10);
                m             = 1;
            }
            else
            {
                fMantissa [i] = (byte) k;
                m             = 0;
            }
        }
        // With two digits, 0.95e1 + 0.7e1 leaves [6,5] and a carry. shr(1) and a leading 1 then
        // make 0.16e2 = 16, and the 5 falls off the end.
        if (m > 0)
        {
        	shr (1);
            fMantissa [0] = 1;
        }
    }
    
    /**
     * Differing signs reduce to fadd, since 5 − (−3) and −5 − 3 both add the magnitudes under this
     * sign. Equal signs subtract the smaller magnitude from the larger.
     */
    public void sub (TMath a)
    {
    	int i, k, p, m, sz;
    	boolean tg;
    	
	    if (a.isNull ()) return ;
    	
        for (i=0; i<fSize; i++)
        {
            fRMantissa [i] = 0;
        }
        
        sz = a.fSize;
        
        if (fSize < sz)
        {
            sz = fSize;
        }  
        for (i=0; i<fSize; i++)
        {
            fRMantissa [i] = 0;
        }
        
        sz = a.fSize;
        
        if (fSize < sz)
        {
            sz = fSize;
        }  
        for (i=0; i<sz; i++)
        {
            fRMantissa [i] = a.fMantissa [i];
        }
        
        if (a.fExponent != fExponent)
        {
            if (a.fExponent < fExponent)
            {
                shrR (fExponent - a.fExponent);
            }
            else
            {
                shr (a.fExponent - fExponent);
            }
        }  
        tg = false;
        
        if (fSign == 0)
        {
          if (a.fSign != 0)
          {
              fadd (a);
              return  ;
          }
       
          p = 0;
          
          // Only the final borrow is kept: it is 1 when this's aligned digits are below a's.
          for (i=fSize-1; i>=0; i--)
          {
            p = fMantissa [i] - fRMantissa [i] - p;
            if (p < 0)
                p = 1;
            else
                p = 0;
          }
          // For 3 − 5 the borrow turns the sign to minus, and the swap below computes 5 − 3,
          // giving −2.
          tg = p !=0;
          
          if (tg)
          {
              fSign = 1;
          }    
        }
        else 
        {
           if (a.fSign == 0)
           {
               fadd (a);
               return  ;
           }

           p = 0;
            
            for (i=fSize-1; i>=0; i--)
            {
              p = fMantissa [i] - fRMantissa [i] - p;
              if (p < 0)
                  p = 1;
              else
                  p = 0;
            }
            tg = p !=0;
            
            if (tg)
            {
                fSign = 0;
            }    
        }  

        if (tg)
        {
        	for (i=0; i<fSize; i++)
        	{
        		k              = fMantissa [i];
        		fMantissa [i]  = fRMantissa [i];
        		fRMantissa [i] = (byte) k;
        	}	
        }
        m = 0;
        
        for (i=fSize-1; i>=0; i--)
        {
            k = fMantissa [i] - fRMantissa [i] - m;

            if (k < 0)
            {
                fMantissa [i] = (byte) (10 + k);
                m             = 1;
            }
            else
            {
                fMantissa [i] = (byte) k;
                m             = 0;
            }
        }
        // m counts the leading zero digits, and k records that a nonzero digit exists. Exact
        // cancellation goes to clear, giving +0 with exponent 0.
        m = 0;
        k = 0;
        
        for (i=0; i<fSize; i++)
        {
        	if (fMantissa [i] != 0)
        	{
        		k++;
        		break ;
        	}	
        	m++;
        }
        if (m > 0)
        {
        	if (k != 0)
        	{
        		shl (m);
        	}
        	else
        	{
        		clear ();
        	}
        }
    }
    
    /**
     * A zero operand clears this to +0. For each digit of a from the last, this mantissa is added
     * into fRMantissa that many times, with p counting the carries out of index 0. The accumulator
     * then shifts one place right and takes p as its leading digit.
     */
    public void mul (TMath a)
    {
    	int i, p, mm, j, k, m, n, sz;
    	
	    if (a.isNull () | isNull ())
	    {  
          clear ();
          return ;
	    }
        for (i=0; i<fSize; i++)
        {
            fRMantissa [i] = 0;
            fAMantissa [i] = 0;
        }
        
        sz = a.fSize;
        
        if (fSize < sz)
        {
            sz = fSize;
        }  
        for (i=0; i<sz; i++)
        {
            fAMantissa [i] = a.fMantissa [i];
        }
        mm = 0;
        
        for (i=fSize-1; i>=0; i--)
        {
        	p = 0;

            for (j=0; j<fAMantissa [i]; j++)
            {
                m  = mm;
                mm = 0;
                
                for (n=fSize-1; n>=0; n--)
                {
                    k  = fRMantissa [n] + fMantissa [n] + m;

                    if (k >= 10)
                    {
                    	fRMantissa [n] = (byte) (k - 10);
                        m              = 1;
                    }
                    else
                    {
                    	fRMantissa [n] = (byte) k;
                        m              = 0;
                    }   
                }
                p = p + m;
            }    
            // If the digit about to be shifted out is 5 or more, mm adds a carry to the first
            // addition of the next pass.
            if (fRMantissa [fSize-1] >= 5)
            {
                mm = 1;
            }
            else
            {
                mm = 0;
            }
            
            // On the last pass with no overflow, the shift is skipped and the exponent drops by
            // one instead. With two digits, 2 × 3 gives [6,0] and exponent 0 + 1, which is 6. 5 ×
            // 5 ends with digit 5 and p 2, so the shift gives [2,5] and exponent 1 + 1, which is
            // 25.
            if (i == 0 && p == 0)
            {
            	fExponent--;
            }
            else
            {
                shrR (1);
                
                fRMantissa [0] = (byte) p;
            }    
        }
        for (i=0; i<fSize; i++)
        {
            fMantissa [i] = fRMantissa [i];
        }    
        fExponent = fExponent + a.fExponent;
        
        if (fSign != a.fSign)
        {
            fSign = 1;
        } 
        else
        {
            fSign = 0;
        }    
    }
                                
    /**
     * Long division of magnitudes. A zero divisor or dividend returns with this unchanged.
     * fRMantissa holds the remainder, fAMantissa the divisor, and quotient digits collect in
     * fMantissa at index ii.
     */
    public void div (TMath a)
    {
    	int i, p, mm, j, k, m, n, ii, sz;
    	boolean tg;
    	
	    if (a.isNull () | isNull ())
	    {  
          return ;
	    }  
        for (i=0; i<fSize; i++)
        {
            fRMantissa [i] = fMantissa [i];
            fAMantissa [i] = 0;
            fMantissa  [i] = 0;
        }
        sz = a.fSize;
        
        if (fSize < sz)
        {
            sz = fSize;
        }  
        for (i=0; i<sz; i++)
        {
            fAMantissa [i] = a.fMantissa [i];
        }
        // mm is the remainder digit shifted out of index 0 by the last shlR. While it is positive,
        // the remainder exceeds the divisor, so the subtraction runs without a compare, and a
        // borrow out of index 0 is taken from mm.
        mm = 0;
        ii = 0;
        
        // Up to fSize + 1 steps, since the first step may only find a leading zero.
        for (i=0; i<=fSize; i++)
        {
           for (j=0; j<10; j++)
        	{
                if (mm > 0)
                {
                    tg = true;
                }
                else
                {
               	 
                    p = 0;
               	 
                    for (n=fSize-1; n>=0; n--)
                    {
                      p = fRMantissa [n] - fAMantissa [n] - p;
                      if (p < 0)
                          p = 1;
                      else
                          p = 0;
                    }
                    tg = p == 0;
                }    
            	if (tg)
            	{
            		m = 0;
            		fMantissa [ii]++;

            		for (n=fSize-1; n>=0; n--)
            		{
            			k = fRMantissa [n] - fAMantissa [n] - m;

            			if (k < 0)
            			{
            				fRMantissa [n] = (byte) (10 + k);
            				m             = 1;
            			}
            			else
            			{
            				fRMantissa [n] = (byte) k;
            				m             = 0;
            			}   
            		}
            		mm = mm - m;
            	}  
            	if (!tg)
            	{
                    break ;
            	}    
        	}  
            mm = fRMantissa [0];
            
            shlR (1);
            
        	// Leading zero quotient digits are not stored; each one lowers the exponent instead.
        	if (ii == 0 && fMantissa [0] == 0)
        	{
        		fExponent--;
        	}
        	else
        	{  
        		ii++;
        	}	
        	if (ii >= fSize)
        	{
        		break ;
        	}	
        }    
        // With two digits, 1/4 first finds 1 < 4 and drops the exponent to 0. Digits 2 and 5
        // follow, giving 0.25 with exponent 0 − 1 + 1 = 0.
        fExponent = fExponent - a.fExponent + 1;
        
        if (fSign != a.fSign)
        {
            fSign = 1;
        } 
        else
        {
            fSign = 0;
        }    
	}

    /**
     * Returns 0 when both are zero. A minus this against a plus a gives 1, the reverse gives 2.
     * With equal signs, a smaller exponent gives 1 and a larger one 2. Equal exponents compare
     * digits, giving 2 when this's digits are not below a's, so equal nonzero values give 2.
     */
    public int compare (TMath a)
    {
    	int sz, i, p;

    	if (isNull () && a.isNull ())
    	{
    		return (0);
    	}
    	if (fSign == 1 && a.fSign == 0)
    	{
    		return (1);
    	}
    	if (fSign == 0 && a.fSign == 1)
    	{
    		return (2);
    	}
    	// The exponent decides first, which follows magnitude order only when both mantissas have
    	// a nonzero leading digit.
    	if (fExponent < a.fExponent)
    	{
    		return (1);
    	}
    	if (fExponent > a.fExponent)
    	{
    		return(2);
    	}
    	sz = fSize;
    	
    	if (sz > a.fSize)
    	{
    		sz = a.fSize; 
    	}  
        p = 0;
        
        for (i=sz-1; i>=0; i--)
        {
          p = fMantissa [i] - a.fMantissa [i] - p;
          if (p < 0)
              p = 1;
          else
              p = 0;
        }
        
        if (p == 0)
        {
           return (2);
        }
        return (1);
    }
    
    /**
     * Repeats ai = (ai + this/ai) × 0.5 ten times, starting from this's digits with half its
     * exponent. 16 = 0.16e2 starts at 1.6, then goes to 5.8, then about 4.28, on toward 4. Zero
     * stays zero, because div leaves a zero dividend alone and mul clears a zero.
     */
    public void sqrt ()
    {
    	TMath ai, an, ad;
    	
    	ai = new TMath (this);
    	an = new TMath (this);
    	ad = new TMath (fSize);
    	
        // ad is 0.5: digit 5 with exponent 0.
        ad.fMantissa [0] = 5;
        ad.fExponent     = 0;

    	ai.fExponent     = fExponent/2;

        an.assign (this);
    	
    	for (int i=0; i<10; i++)
    	{
    		an.assign (this);
    		
    		an.div  (ai);
    		ai.add  (an);
            ai.mul  (ad);
    	}
        assign (ai);
    }
    
    public void assignPi ()
    {
    	valueOf ("3.1415926535897932384626433832795");
    }
    
    /**
     * Multiplies by 180, then divides by π. valueOf keeps at most fSize digits of the 32-digit
     * string.
     */
    public void  toDegrees ()
    {
        TMath p;
    	
        p = new TMath (fSize, "180");
        
        mul (p);
        
        p.assignPi ();
        
        div (p);
    }    

    /**
     * Multiplies by π, then divides by 180.
     */
    public void  toRadians ()
    {
        TMath p;
    	
        p = new TMath (fSize);
        
        p.assignPi ();

        mul (p);

        p.valueOf ("180");
        
        div (p);
    }    

    // tan (a/2) as a continued fraction
    private TMath ftg (TMath a)
    {
    	TMath t, p, d, d2;
    	int   n, m;
    	
    	t = new TMath (fSize);
    	d = new TMath (a);
    	p = new TMath (fSize, "0.5");
    	
    	d.mul (p);
    	
        d2 = new TMath (d);
        d2.mul (d);

        // With d = a/2 and t starting at 0, the loop sets t = d²/(n − t) for n = 15, 13, …, 3,
        // then t = d/(1 − t). This is the fraction d/(1 − d²/(3 − d²/(5 − …))) cut after eight
        // levels.
        m = 7;

        n = m*2+1;

    	for (int i=m; i>=0; i--)
    	{
    		if (i > 0)
    		{
    			p.valueOf (Integer.toString (n));
    		
    			p.sub (t);
    	
    			t.assign (d2);
    	
                t.div (p);
    		}
    		else
    		{
    	        p.valueOf ("1");
    	
    	        p.sub (t);
    	
    	        t.assign (d);
    	
    	        t.div (p);
    		}  
    		n = n - 2;
    	}
    	
    	return (t);
    }
    
    /**
     * Sets this to sin(π·a), with a in units of π. t = tan(πa/2), and sin = 2t/(1 + t²); the last
     * add doubles t/(1 + t²).
     */
    private void fsin (TMath a)
    {
		TMath t, p, d;

    	d  = new TMath (fSize);
		
        d.assignPi ();
		d.mul (a);
    	
    	t = new TMath (ftg (d));
    	
   	    p = new TMath (t);
   	    p.mul (t);    // x^2
    	
   	    d.valueOf ("1");
   	
   	    p.add (d);
   	
   	    t.div (p);
   	    
        p.assign(t);
   	    
   	    t.add (p);    // sin
   	    
        assign (t);	
    }
    
    /**
     * Sets this to cos(π·a) = (1 − t²)/(1 + t²) with t = tan(πa/2); t itself is squared in place.
     */
    private void fcos (TMath a)
    {
		TMath t, p, d;

    	d  = new TMath (fSize);
		
        d.assignPi ();
		d.mul (a);
    	
    	t = new TMath (ftg (d));
    	
   	    p = new TMath (t);
   	    t.mul (p);    // x^2
    	
   	    d.valueOf ("1");
   	
   	    d.add (t);
   	
   	    p.valueOf ("1");
   	
   	    p.sub (t);
   	
   	    p.div (d);    // cos
   	    
        assign (p);	
    }

    /**
     * Unlike fsin and fcos, a is in radians here: tan a = 2t/(1 − t²) with t = tan(a/2).
     */
    private void ftan (TMath a)
    {
		TMath t, p, d;

    	t = new TMath (ftg (a));
    	
   	    p = new TMath (t);
   	    d = new TMath (t);
   	    
   	    p.mul (t);    // x^2
   	    
   	    d.valueOf ("1");
   	
   	    d.sub (p);
   	    
   	    t.div (d);
   	    
        p.assign(t);
   	    
   	    t.add (p);    // tan
   	    
        assign (t);	
    }
    
    public void sin ()
    {
       // sin (x) = sign (x)*sign (f/g)*sin (f/g)

       TMath  a, b, c;
       boolean tg;
       	
    	// Reduces x to a = frac(x/pi), in units of pi. An odd count of whole half-turns in x/pi
    	// and a negative x each flip the sign, which goes into tg, and a is made non-negative.
    	a = new TMath (this);
    	b = new TMath (fSize);
    	c = new TMath (fSize, "0.25");

        b.assignPi ();
    	
    	a.div  (b);

        // The units digit of x/π sits at index fExponent − 1. For x/π = 3.5 = 0.35e1 it is 3,
        // which is odd. An exponent of 0 or below means there is no integer part.
        tg = a.fExponent > 0 && a.fExponent <= fSize && a.fMantissa [a.fExponent-1] % 2 != 0;

        a.fractionPart ();
    	
    	if (a.fSign != 0)
    	{
    		tg     = !tg;
    		a.fSign = 0;
    	}  
    	b.assign (c);
    	
    	// b steps through 0.25, 0.5, 0.75 and 1 until a is below it, and i then names the quarter
    	// holding a. Each case rewrites sin(πa) so that fsin or fcos gets an argument below 0.5.
    	for (int i=0; i<4; i++)
    	{
    		if (a.compare (b) >= 2)
    		{
    			b.add (c);
    			//  0 [0,0.25] 
    			//  1 [0.25,0.5]
            	//  2 [0.5,0.75]
                //  3 [0.75, 1]
    		} 
    		else
    		{
    			c.assignPi ();
                b.valueOf ("0.5");
    			
   		    	switch (i)
    		    {   
   				 case 0: {
   					         fsin (a);
   				    	}
   				    	break ;
   		    	case 1: {
   		    		      // sin(πa) = cos(π(0.5 − a)).
   		    		      b.sub (a);
   		    			  fcos (b);
   		    		    }
   		    	   		break ;
   		    	case 2: {
	    				  // For both upper quarters, sin(πa) = cos(π(a − 0.5)).
	    				  a.sub (b);
	    				  fcos (a);
	    			    } 		    		    
   		    			break ;
   		    	default:
   		    		      a.sub (b);
    					  fcos (a);
    			}
    			break ;
    		} 
    	}
    	// The sign left by fsin or fcos is replaced by tg.
    	if (tg)
    	{
    	    fSign = 1;	
    	} 
    	else
    	{
           fSign = 0;
        }	
    }
    
    public void cos ()
    {
    	// or sin (x) == cos (pi/2 - x); 
    	
        // cos (x) = sign (x)*sign (f/g)*cos (f/g)

        TMath  a, b, c;
        boolean tg;
        	
     	a = new TMath (this);
     	b = new TMath (fSize);
     	c = new TMath (fSize, "0.25");

         b.assignPi ();
     	
     	a.div  (b);

         // An odd count of whole half-turns in x/pi flips the sign.
         tg = a.fExponent > 0 && a.fExponent <= fSize && a.fMantissa [a.fExponent-1] % 2 != 0;

         a.fractionPart ();
     	
     	// cos is even, so a negative a simply drops its sign.
     	if (a.fSign != 0)
     	{
     		a.fSign = 0;
     	}  
        fSign  = 0;
     	b.assign (c);
     	
     	for (int i=0; i<4; i++)
     	{
     		if (a.compare (b) >= 2)
     		{
     			b.add (c);
     			//  0 [0,0.25] 
     			//  1 [0.25,0.5]
             	//  2 [0.5,0.75]
                //  3 [0.75, 1]
     		} 
     		else
     		{
     			c.assignPi ();
                b.valueOf  ("0.5");
     			
    		    switch (i)
     		    {   
    				 case 0: {
    					         fcos (a);
    				    	}
    				    	break ;
    		    	case 1: {
    		    		      // cos(πa) = sin(π(0.5 − a)).
    		    		      b.sub (a);
    		    			  fsin (b);
    		    		    }
    		    	   		break ;
    		    	case 2: {
    		    		      // cos(pi·a) = -sin(pi·(a - 0.5)).
    		    		      tg = !tg;
	    				      a.sub (b);
	    				      fsin (a);
	    			    } 		    		    
    		    			break ;
    		    	default:
    		    		      tg = !tg;
    		    		      a.sub (b);
    					      fsin (a);
    			}
     			break ;
     		} 
     	}
    	// Flips the sign that fcos or fsin left.
    	if (tg)
    	{
    	   if (fSign != 0)
    	   {	
    	      fSign = 0;	
    	   } 
    	   else
    	   {
              fSign = 1;
           }	
    	}
    }
    
    /**
     * sin(x)/cos(x). a keeps the original x because sin() overwrites this.
     */
    public void tan ()
    {
       TMath a = new TMath (this);
    	  
       sin ();
    	  
       a.cos ();
    	  
       div (a);
    }		
  	
    /**
     * cos(x)/sin(x), with a keeping the original x.
     */
    public void ctan ()
    {
       TMath a = new TMath (this);
    	  
       cos ();
    	  
       a.sin ();
    	  
       div (a);
    }		
  	
    /**
     * Truncates toward zero: digits from index fExponent on are zeroed, so 0.125e2 becomes 12. An
     * exponent of 0 or below means the value is below 1, and it becomes +0. An exponent of fSize
     * or more leaves every digit as is.
     */
    public void integerPart ()
    {
    	if (fExponent < fSize)
    	{
    		if (fExponent > 0)
    		{
    		   for (int i=fExponent; i<fSize; i++)
    		   {
    			  fMantissa [i] = 0;
    		   }	
    		}
    		else
    		{
    			clear ();
    		}
    	}
    }	

    /**
     * Drops the integer digits and renormalises. Example: 0.12034e2 = 12.034 goes through shl(2)
     * to 0.034e0, then shl(1) to 0.34e-1. Negative exponents are already fractions and stay
     * unchanged. An integer value ends with an all-zero mantissa; with fSize or more integer
     * digits it is cleared.
     */
    public void fractionPart ()
    {
    	if (fExponent < fSize && fExponent >=0)
    	{
    		shl (fExponent);
    		
    		int k = 0;
    		
    		// If every digit is zero, k reaches fSize, and shl(fSize) only lowers the exponent by
    		// fSize.
    		for (int i=0; i<fSize; i++)
    		{
    			if (fMantissa [i] != 0)
    			    break;
    			k++;
    		}	
    		if (k > 0)
    		{
    			shl (k);
    		}	
    	} 
    	else
    	if (fExponent >= fSize)
    	{
    		clear ();
    	}
    }
}
