package sk.fenlevel.toolsforgmail.app.util;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.app.automation.base.MatchedModelFactory;
import sk.fenlevel.toolsforgmail.helper.ResourceHelper;

public final class HelperFactory implements a.a.c_2 {
    private final javax.a.a_2< App > app;
    private final javax.a.a_2< MatchedModelFactory > automation;
    private final javax.a.a_2< ResourceHelper > settings;
    private final javax.a.a_2< String > name;

    public HelperFactory(
        javax.a.a_2< App > app,
        javax.a.a_2< MatchedModelFactory > automation,
        javax.a.a_2< ResourceHelper > settings,
        javax.a.a_2< String > name
        ) {
        this.app = app;
        this.automation = automation;
        this.settings = settings;
        this.name = name;
    }

    /**
     * Takes the same four providers in the same order as the constructor.
     */
    public static a.a.c_2< VariableLinkBuilder > create(
        javax.a.a_2< App > app,
        javax.a.a_2< MatchedModelFactory > automation,
        javax.a.a_2< ResourceHelper > settings,
        javax.a.a_2< String > name
        ) {
        return new HelperFactory( app, automation, settings, name );
    }

    @Override
    public Object a() {
        return createHelper();
    }

    public VariableLinkBuilder createHelper() {
        // Reads all four providers on every call and builds a new VariableLinkBuilder; the
        // argument order app, automation, settings, name must match its constructor.
        return new VariableLinkBuilder( app.a(), automation.a(), settings.a(), name.a() );
    }
}
