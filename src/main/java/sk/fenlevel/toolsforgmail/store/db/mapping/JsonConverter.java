/*
 * Turns lists of strings and lists of Kotlin string pairs into JSON text and back with Gson, using
 * a new Gson on each call. Decoding goes through TypeToken subclasses so Gson gets the full
 * generic list type that erasure would otherwise drop.
 */
package sk.fenlevel.toolsforgmail.store.db.mapping;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class JsonConverter {
    public final <T> String toJsonStrings(List<? extends T> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        // Gson reads the runtime elements, so each item is written as Gson serialises its class.
        String json = new Gson().toJson(value);
        Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(value)");
        return json;
    }

    public final <T> List<T> fromJsonStrings(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        // The anonymous subclass keeps List<String> as the target type, so Gson builds a list of
        // strings.
        Type type = new ListTypeToken().getType();
        Object fromJson = new Gson().fromJson(value, type);
        // Gson returns null for empty input or the literal null, and this check then throws
        // instead of returning null.
        Intrinsics.checkExpressionValueIsNotNull(fromJson, "Gson().fromJson(value, listType)");
        return (List) fromJson;
    }

    public final String toJsonPairs(List<Pair<String, String>> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        String json = new Gson().toJson(value);
        Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(value)");
        return json;
    }

    public final List<Pair<String, String>> fromJsonPairs(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        Type type = new PairListTypeToken().getType();
        // Same null rule as fromJsonStrings: blank input or a JSON null throws instead of giving an
        // empty list.
        Object fromJson = new Gson().fromJson(value, type);
        Intrinsics.checkExpressionValueIsNotNull(fromJson, "Gson().fromJson(value, listType)");
        return (List) fromJson;
    }

    /**
     * Carries List<String> to Gson at runtime.
     */
    public static final class ListTypeToken extends TypeToken<List<String>> {
        ListTypeToken() {
        }
    }

    /**
     * Carries the list-of-pairs type, so Gson decodes each element into a Pair.
     */
    public static final class PairListTypeToken extends TypeToken<List<? extends Pair<? extends String, ? extends String>>> {
        PairListTypeToken() {
        }
    }
}
