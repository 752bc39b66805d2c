package sk.fenlevel.toolsforgmail.rules;

public final class TextMatcher {
    /**
     * Adds wildcards by compareType, e.g. "foo" gives "*foo*" for contains, "!foo" for
     * notContains, "foo*" for startsWith, "*foo" for endsWith.
     */
    public final String buildQuery(String text, String compareType) {
        c.d.b.i.b(text, "text");
        c.d.b.i.b(compareType, "compareType");

        // Starting from text means "equal" and any unknown compareType return it unchanged.
        String result = text;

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

    /**
     * Unlike buildQuery, an unknown compareType yields false here.
     */
    public final boolean matches(
            String text,
            String compareTo,
            String compareType,
            boolean caseInsensitive
    ) {
        c.d.b.i.b(text, "text");
        c.d.b.i.b(compareTo, "compareTo");
        c.d.b.i.b(compareType, "compareType");

        boolean result;

        switch (compareType) {
            case "equal":
                result = c.i.g_2.a(text, compareTo, caseInsensitive);
                break;

            case "contains":
                result = c.i.g_2.a((CharSequence) text, (CharSequence) compareTo, caseInsensitive);
                break;

            case "notContains":
                // Negates the contains check, so for the same inputs exactly one of contains and
                // notContains is true.
                result = !c.i.g_2.a((CharSequence) text, (CharSequence) compareTo, caseInsensitive);
                break;

            case "startsWith":
                result = c.i.g_2.b(text, compareTo, caseInsensitive);
                break;

            case "endsWith":
                result = c.i.g_2.c(text, compareTo, caseInsensitive);
                break;

            default:
                result = false;
        }

        return result;
    }
}
