package sk.fenlevel.toolsforgmail.app.util;

public final class DatePartsProvider implements a.a.c_2 {
    private static final DatePartsProvider INSTANCE = new DatePartsProvider();

    public static a.a.c_2< DateParts > getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a() {
        return create();
    }

    public DateParts create() {
        // One shared provider, but every call returns a new DateParts.
        return new DateParts();
    }
}
