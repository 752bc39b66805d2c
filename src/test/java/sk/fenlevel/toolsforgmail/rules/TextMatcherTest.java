/*
 * Checks TextMatcher directly: matches takes a text, a pattern, a comparator key and a flag that,
 * as the cases show, makes the comparison ignore case, and buildQuery turns a pattern and key into
 * a query string. It also checks how TextComparators turns comparator keys into display labels.
 */
package sk.fenlevel.toolsforgmail.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sk.fenlevel.toolsforgmail.rules.comparator.TextComparators;

/** The subject, body and sender rules compare text through TextMatcher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TextMatcherTest {
    private final TextMatcher matcher = new TextMatcher();

    @Test
    public void eachComparatorMatchesItsOwnCase() {
        String subject = "Invoice 2026/11 paid";
        // With the flag true the case differences are ignored; with false the same strings do not
        // match.
        assertTrue(matcher.matches(subject, "invoice 2026/11 PAID", "equal", true));
        assertFalse(matcher.matches(subject, "invoice 2026/11 PAID", "equal", false));
        assertTrue(matcher.matches(subject, "2026/11", "contains", false));
        assertFalse(matcher.matches(subject, "2026/11", "notContains", false));
        assertTrue(matcher.matches(subject, "refund", "notContains", false));
        assertTrue(matcher.matches(subject, "INVOICE", "startsWith", true));
        assertFalse(matcher.matches(subject, "paid", "startsWith", false));
        assertTrue(matcher.matches(subject, "paid", "endsWith", false));
        // PAID against paid fails only because the flag is false.
        assertFalse(matcher.matches(subject, "PAID", "endsWith", false));
        // An unknown key never matches, even for identical text.
        assertFalse(matcher.matches(subject, "Invoice 2026/11 paid", "unknown", false));
    }

    @Test
    public void emptyPatternIsContainedButNotEqual() {
        // An empty pattern is contained in any text, yet is not equal to a text that is not empty.
        assertTrue(matcher.matches("Hello", "", "contains", false));
        assertFalse(matcher.matches("Hello", "", "notContains", false));
        assertFalse(matcher.matches("Hello", "", "equal", false));
    }

    @Test
    public void queryAndLabelsFollowTheComparator() {
        // contains wraps the pattern in asterisks, notContains adds a leading bang, startsWith and
        // endsWith put one asterisk on the open side, and equal leaves it as it is.
        assertEquals("*foo*", matcher.buildQuery("foo", "contains"));
        assertEquals("!foo", matcher.buildQuery("foo", "notContains"));
        assertEquals("foo*", matcher.buildQuery("foo", "startsWith"));
        assertEquals("*foo", matcher.buildQuery("foo", "endsWith"));
        assertEquals("foo", matcher.buildQuery("foo", "equal"));
        // A key differing only in case is not taken as contains; it gets the equal label.
        assertEquals(Arrays.asList("contains", "does not contain", "is equal to"),
                TextComparators.companion.getComparatorLabels(
                        Arrays.asList("contains", "notContains", "Contains"), RuntimeEnvironment.getApplication()));
    }
}
