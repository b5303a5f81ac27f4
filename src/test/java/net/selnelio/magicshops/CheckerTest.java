/*
 * Pins down Checker's parsing of sign text: getBS maps buy, sell and b:s in any case, with or
 * without a price attached, to B, S or B:S, and gives null for anything else.
 */
package net.selnelio.magicshops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import net.selnelio.magicshops.Utils.Checker;

import org.junit.Test;

public class CheckerTest {
    @Test
    public void getBSGivesBuySellOrBoth() {
        assertEquals("B", Checker.getBS("buy"));
        assertEquals("S", Checker.getBS("sell"));
        assertEquals("B:S", Checker.getBS("b:s"));
        assertEquals("B", Checker.getBS("B10"));
        assertEquals("S", Checker.getBS("SELL10"));
        assertNull(Checker.getBS("10"));
    }

    @Test
    public void getNumberFoldsTheDigitRuns() {
        assertEquals(Integer.valueOf(5), Checker.getNumber("B5"));
        // 154 is 12 × 10 + 34, so the result is neither 1234 nor 46.
        assertEquals(Integer.valueOf(154), Checker.getNumber("12a34"));
        assertNull(Checker.getNumber("buy"));
    }
}
