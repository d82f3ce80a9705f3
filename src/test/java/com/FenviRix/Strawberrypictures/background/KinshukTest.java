/*
 * Checks how `kinshuk` parses a comma-separated ad line into clickLimit, messageDuration,
 * rollLimit, showOffset, showInterval, showLimit, network and adUnitId, in that order. A short or
 * non-numeric line leaves every field 0 or empty, and the interval never drops below 1.
 */
package com.FenviRix.Strawberrypictures.background;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class KinshukTest {
    private static String fields(kinshuk k) {
        return k.clickLimit + " " + k.messageDuration + " " + k.rollLimit + " " + k.showOffset + " " + k.showInterval + " " + k.showLimit + " " + k.network + " " + k.adUnitId;
    }

    @Test
    public void aValidLineFillsEachLimitFromItsPlace() {
        // The network is lower-cased ("AdMob" becomes "admob"), while the unit id is kept as
        // written.
        assertEquals("3 500 50 4 5 2 admob unit", fields(new kinshuk("3, 500, 50, 4, 5, 2, AdMob, unit")));
    }

    @Test
    public void shortOrNonNumericLinesAllowNothing() {
        // Seven fields instead of eight, or a non-number in a numeric place, leaves every limit 0
        // and both strings empty.
        assertEquals("0 0 0 0 0 0  ", fields(new kinshuk("3, 0, 50, 0, 1, 2, admob")));
        assertEquals("0 0 0 0 0 0  ", fields(new kinshuk("x, 0, 50, 0, 1, 2, admob, unit")));
    }

    @Test
    public void theIntervalIsAtLeastOne() {
        // An interval of 0 or of -4 is raised to 1.
        assertEquals(1, new kinshuk("1, 0, 5, 2, 0, 10, AdMob, x").showInterval);
        assertEquals(1, new kinshuk("1, 0, 5, 2, -4, 10, AdMob, x").showInterval);
    }
}
