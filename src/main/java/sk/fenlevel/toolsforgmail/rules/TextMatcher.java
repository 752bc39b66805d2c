/*
 * Supports five compare types (equal, contains, notContains, startsWith, endsWith) in two ways.
 * buildQuery turns the text into a pattern using * wildcards and a ! prefix, and matches tests one
 * string against another directly, optionally ignoring case.
 */
package sk.fenlevel.toolsforgmail.rules;

public final class TextMatcher {
    public final String buildQuery(String text, String compareType) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(text, "text");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(compareType, "compareType");

        String result = text;

        // An unknown compareType leaves the text unchanged, as "equal" does. Example: "foo" gives
        // "foo*" for startsWith and "*foo*" for contains.
        switch (compareType) {
            case "contains":
                result = "*" + text + '*';
                break;

            case "notContains":
                result = "!" + text;
                break;

            case "equal":
                break;

            case "startsWith":
                result = text + '*';
                break;

            case "endsWith":
                result = "*" + text;
                break;
        }

        return result;
    }

    public final boolean matches(
            String text,
            String compareTo,
            String compareType,
            boolean caseInsensitive
    ) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(text, "text");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(compareTo, "compareTo");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(compareType, "compareType");

        boolean result;

        // Unlike buildQuery, an unknown compareType yields false. An empty compareTo makes
        // contains, startsWith and endsWith true for any text and notContains false.
        switch (compareType) {
            case "equal":
                // Example: "Foo" against "foo" is true only when caseInsensitive is true.
                result = kotlin.text.StringsKt.equals(text, compareTo, caseInsensitive);
                break;

            case "contains":
                result = kotlin.text.StringsKt.contains((CharSequence) text, (CharSequence) compareTo, caseInsensitive);
                break;

            case "notContains":
                result = !kotlin.text.StringsKt.contains((CharSequence) text, (CharSequence) compareTo, caseInsensitive);
                break;

            case "startsWith":
                result = kotlin.text.StringsKt.startsWith(text, compareTo, caseInsensitive);
                break;

            case "endsWith":
                result = kotlin.text.StringsKt.endsWith(text, compareTo, caseInsensitive);
                break;

            default:
                result = false;
        }

        return result;
    }
}
