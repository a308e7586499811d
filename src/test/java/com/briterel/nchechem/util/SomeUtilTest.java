/*
 * Checks SomeUtil's blank tests, number parsing with fallbacks, two-decimal formatting and phone
 * masking on fixed inputs.
 */
package com.briterel.nchechem.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The blank and number rules that every form and reply check rests on. */
public class SomeUtilTest {

    @Test
    public void blankMeansNoUsableValueButZeroIsAValue() {
        assertTrue(SomeUtil.isStrNormal(null));
        assertTrue(SomeUtil.isStrNormal(""));
        assertTrue(SomeUtil.isStrNormal("  "));
        // The text null counts as blank, like null and whitespace, but 0 does not; isStrNull,
        // unlike isStrNormal, treats a single space as a value.
        assertTrue(SomeUtil.isStrNormal("null"));
        assertFalse(SomeUtil.isStrNormal("0"));
        assertFalse(SomeUtil.isStrNull(" "));
    }

    @Test
    public void unreadableNumbersFallBack() {
        // A number followed by other text falls back to 0, and strToInt returns its fallback, -1
        // here, for a decimal.
        assertEquals(0, SomeUtil.strToDouble("12元"), 0);
        assertEquals(0.5, SomeUtil.strToDouble("0.50"), 0);
        assertEquals(-1, SomeUtil.strToInt("1.5", -1));
        assertEquals("8.00", SomeUtil.strToDouble2("8"));
        assertEquals("138****5678", SomeUtil.anonymousMoble("13812345678"));
    }
}
