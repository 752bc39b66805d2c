/*
 * Hands out one shared factory instance; get and create each build a new DateParts on every call,
 * so callers never share an object.
 */
package sk.fenlevel.toolsforgmail.app.util;

import dagger.internal.Factory;

public final class DatePartsProvider implements Factory<DateParts> {
    private static final DatePartsProvider INSTANCE = new DatePartsProvider();

    public static Factory< DateParts > getInstance() {
        return INSTANCE;
    }

    @Override
    public DateParts get() {
        return create();
    }

    public DateParts create() {
        return new DateParts();
    }
}
