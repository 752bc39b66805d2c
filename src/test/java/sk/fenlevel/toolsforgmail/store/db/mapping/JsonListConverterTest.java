/*
 * Round-trips label lists and header pairs through JsonListConverter's encode and decode methods.
 * It also expects an empty or "null" column value to throw IllegalStateException instead of
 * decoding.
 */
package sk.fenlevel.toolsforgmail.store.db.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

import org.junit.Test;

/** The list columns of the messages table (labels, references, headers) go through this converter. */
public class JsonListConverterTest {
    private final JsonListConverter converter = new JsonListConverter();

    @Test
    public void labelListSurvivesTheColumn() {
        List<String> labels = Arrays.asList("INBOX", "UNREAD", "Label_7");
        // assertEquals on lists compares element by element, so every label must come back in its
        // original order.
        assertEquals(labels, converter.decodeStrings(converter.encodeStrings(labels)));
    }

    @Test
    public void headerPairsSurviveTheColumn() {
        List<Pair<String, String>> headers = Arrays.asList(new Pair<>("From", "ann@example.org"), new Pair<>("Subject", "Hi"));
        assertEquals(headers, converter.decodePairs(converter.encodePairs(headers)));
    }

    @Test
    public void blankOrNullColumnThrows() {
        assertThrows(IllegalStateException.class, () -> converter.decodeStrings(""));
        assertThrows(IllegalStateException.class, () -> converter.decodePairs("null"));
    }
}
