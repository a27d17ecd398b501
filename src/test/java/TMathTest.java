/*
 * Tests TMath, a mutable number with a fixed digit count that is built from strings. The
 * operations change the receiver in place. Results are read in one of three ways: the full
 * scientific toString, the edit-line form toString(12, 1), or a double for checks within a
 * tolerance. The cases cover chained arithmetic and comparison, parsing rules, division by zero,
 * mixed signs, exponent alignment, and trigonometry over whole turns.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class TMathTest
{
    private static TMath v(String s)
    {
        return new TMath(12, s);
    }

    /** What the edit line shows for a result. */
    private static String shown(TMath t)
    {
        return t.toString(12, 1);
    }

    private static double value(TMath t)
    {
        // toString gives a form like "1.25000000000 e1". Removing the blank before e makes it
        // "1.25000000000e1", which Double.parseDouble reads as 12.5.
        return Double.parseDouble(t.toString().replace(" e", "e"));
    }

    @Test
    public void arithmeticAndFunctionsForOtherCallers()
    {
        TMath t = v("12.5");
        assertEquals("1.25000000000 e1", t.toString());
        assertEquals("12.5", shown(t));
        // Each step works on the previous result: 12.5 + 0.8 = 13.3, then − 20 = −6.7, then × −3 =
        // 20.1, then ÷ 6 = 3.35.
        t.add(v("0.8"));
        assertEquals("13.3", shown(t));
        t.sub(v("20"));
        assertEquals("-6.7", shown(t));
        t.mul(v("-3"));
        assertEquals("20.1", shown(t));
        t.div(v("6"));
        assertEquals("3.35", shown(t));
        // compare returns 2 when the receiver is greater, 1 when it is smaller, and 0 when the two
        // are equal.
        assertEquals(2, t.compare(v("3")));
        assertEquals(1, t.compare(v("4")));
        assertEquals(0, v("0").compare(v("0")));

        t = v("2");
        t.sqrt();
        assertEquals("1.41421356237", shown(t));

        t = v("12.034");
        t.integerPart();
        assertEquals("12", shown(t));
        t = v("12.034");
        t.fractionPart();
        // The fraction 0.034 is shown in scientific form.
        assertEquals("3.4 e-2", shown(t));

        t = v("45");
        t.toRadians();
        // A copy, so that tan and ctan each work on the same 45° angle.
        TMath c = new TMath(t);
        t.tan();
        c.ctan();
        assertEquals(1.0, value(t), 1e-10);
        assertEquals(1.0, value(c), 1e-10);
        t = v("0");
        t.assignPi();
        t.toDegrees();
        assertEquals(180.0, value(t), 1e-8);
        t = v("30");
        t.toRadians();
        c = new TMath(t);
        t.sin();
        c.cos();
        assertEquals(0.5, value(t), 1e-10);
        assertEquals(Math.sqrt(3) / 2, value(c), 1e-10);
    }

    @Test
    public void valueOfRules()
    {
        TMath t = v("7");
        // Empty input returns false and keeps the earlier value, 7.
        assertFalse(t.valueOf(""));
        assertEquals("7", shown(t));
        assertTrue(t.valueOf("000"));
        assertTrue(t.isNull());
        // A comma is accepted as the decimal point.
        assertTrue(t.valueOf("-0,001"));
        assertEquals("-1. e-3", shown(t));
        assertTrue(t.valueOf("1.5E-3"));
        assertEquals("1.5 e-3", shown(t));
        // Blanks inside the number, and a lowercase or uppercase e, are accepted.
        assertTrue(t.valueOf(" 2 e 2"));
        assertEquals("200", shown(t));
        assertTrue(t.valueOf("1234567890123456"));
        // Only 12 significant digits are kept from a 16-digit integer.
        assertEquals("1.23456789012 e15", shown(t));
        assertTrue(t.valueOf("1234567890123.5"));
        assertEquals("1.23456789012 e12", shown(t));
    }

    @Test
    public void divisionByZeroLeavesTheDividend()
    {
        TMath t = v("5");
        t.div(v("0"));
        // Division by zero throws nothing and leaves the receiver unchanged.
        assertEquals("5", shown(t));
    }

    @Test
    public void additionWithMixedSigns()
    {
        String [][] cases = {{"10", "-3", "7"}, {"5", "-5", "0"}, {"0", "-3", "-3"}, {"-7", "2.5", "-4.5"}};
        for (String [] c : cases)
        {
            TMath t = v(c[0]);
            TMath a = v(c[1]);
            t.add(a);
            assertEquals(c[0] + " + " + c[1], c[2], shown(t));
            // The argument of add must be left unchanged.
            assertEquals(c[1], shown(a));
        }
        TMath t = v("5");
        t.sub(v("-3"));
        assertEquals("8", shown(t));
    }

    @Test
    public void farApartExponentsDropTheSmallerOperand()
    {
        // 1 lies 15 decades below 1e15, beyond the 12 digits kept, so the sum stays 1e15.
        TMath t = v("1e15");
        t.add(v("1"));
        assertEquals("1.00000000000 e15", t.toString());
        t = v("1");
        t.sub(v("1e15"));
        assertEquals("-1.00000000000 e15", t.toString());
        t = v("90");
        t.toRadians();
        t.sin();
        assertEquals("1", shown(t));
    }

    @Test
    public void subtractionRenormalisesWithZeros()
    {
        TMath t = v("1");
        // Almost every digit cancels, so the difference has to be shifted left, with the freed
        // digits filled with zeros.
        t.sub(v("0.999999999999"));
        assertEquals("1. e-11", shown(t));
    }

    @Test
    public void fractionOfLargeNumbersIsZero()
    {
        // All 12 digits are already in the integer part, so no fraction is left.
        TMath t = v("123456789012");
        t.fractionPart();
        assertTrue(t.isNull());
        t = v("1e15");
        t.sin();
        assertTrue(t.isNull());
    }

    @Test
    public void sinAndCosSignOverWholeTurns()
    {
        // Whole degrees over two turns each way are checked against Math.sin and Math.cos to
        // within 1e-9. This covers the sign in every quadrant.
        for (int d = -720; d <= 720; d++)
        {
            TMath s = v(Integer.toString(d));
            s.toRadians();
            TMath c = new TMath(s);
            s.sin();
            c.cos();
            assertEquals("sin " + d, Math.sin(Math.toRadians(d)), value(s), 1e-9);
            assertEquals("cos " + d, Math.cos(Math.toRadians(d)), value(c), 1e-9);
        }
        // Plain radian arguments, including one beyond two turns and a negative one, are checked
        // without converting from degrees first.
        for (String r : new String [] {"2", "16", "-2"})
        {
            TMath s = v(r);
            TMath c = v(r);
            s.sin();
            c.cos();
            assertEquals("sin " + r, Math.sin(Double.parseDouble(r)), value(s), 1e-9);
            assertEquals("cos " + r, Math.cos(Double.parseDouble(r)), value(c), 1e-9);
        }
    }
}
