/*
 * Exposes typed encode and decode calls for string lists and string-pair lists. Each checks its
 * argument for null and hands it to the matching JsonConverter method.
 */
package sk.fenlevel.toolsforgmail.store.db.mapping;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Converts lists of strings and lists of string pairs to and from JSON.
 */
public final class JsonListConverter extends JsonConverter {
    public final String encodeStrings(List<String> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        return toJsonStrings(value);
    }

    /**
     * Blank text or a JSON null throws in the inherited decoder rather than giving an empty list;
     * decodePairs follows the same rule.
     */
    public final List<String> decodeStrings(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        return fromJsonStrings(value);
    }

    public final String encodePairs(List<Pair<String, String>> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        return toJsonPairs(value);
    }

    public final List<Pair<String, String>> decodePairs(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        return fromJsonPairs(value);
    }
}
