/*
 * Checks that DateParts splits epoch milliseconds into calendar fields in the JVM default time
 * zone; each test sets that zone, and @After restores it.
 */
package sk.fenlevel.toolsforgmail.app.util;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

/** The time variables (%%YEAR%%, %%QUARTER%%, ...) read their values from DateParts. */
public class DatePartsTest {
    /**
     * TimeZone.setDefault affects the whole JVM, so the zone in force before the test is captured
     * here and restored after each test.
     */
    private final TimeZone saved = TimeZone.getDefault();
    private final DateParts parts = new DateParts();

    @After
    public void restoreZone() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void partsAreTakenInTheDeviceZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Bratislava"));
        long utcNov30 = 1796081400000L; // 2026-11-30T23:30:00Z, already 1 December 00:30 in Bratislava
        assertEquals(2026, parts.getYear(utcNov30));
        assertEquals(12, parts.getMonth(utcNov30));
        // December falls in quarter 4; the day of 1 and hour of 0 confirm that the Bratislava zone
        // was applied, not UTC, where the date is still 30 November.
        assertEquals(4, parts.getQuarter(utcNov30));
        assertEquals(1, parts.getDay(utcNov30));
        assertEquals(0, parts.getHour(utcNov30));
        assertEquals(30, parts.getMinute(utcNov30));
    }

    @Test
    public void quartersSplitAfterEveryThirdMonth() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals(1, parts.getQuarter(1774915200000L)); // 2026-03-31
        assertEquals(2, parts.getQuarter(1775001600000L)); // 2026-04-01
    }
}
