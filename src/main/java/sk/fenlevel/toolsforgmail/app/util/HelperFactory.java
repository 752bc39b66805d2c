/*
 * Builds VariableLinkBuilder objects from four injected providers, which the constructor or the
 * static create method stores as fields. Each get call goes through createHelper, which asks every
 * provider for a value at that moment, so a new builder receives whatever each provider returns at
 * that time.
 */
package sk.fenlevel.toolsforgmail.app.util;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.app.automation.base.MatchedModelFactory;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;

public final class HelperFactory implements dagger.internal.Factory<VariableLinkBuilder> {
    private final javax.inject.Provider< App > app;
    private final javax.inject.Provider< MatchedModelFactory > automation;
    private final javax.inject.Provider< ResourceHelper > settings;
    private final javax.inject.Provider< String > name;

    public HelperFactory(
        javax.inject.Provider< App > app,
        javax.inject.Provider< MatchedModelFactory > automation,
        javax.inject.Provider< ResourceHelper > settings,
        javax.inject.Provider< String > name
        ) {
        this.app = app;
        this.automation = automation;
        this.settings = settings;
        this.name = name;
    }

    public static dagger.internal.Factory< VariableLinkBuilder > create(
        javax.inject.Provider< App > app,
        javax.inject.Provider< MatchedModelFactory > automation,
        javax.inject.Provider< ResourceHelper > settings,
        javax.inject.Provider< String > name
        ) {
        return new HelperFactory( app, automation, settings, name );
    }

    @Override
    public VariableLinkBuilder get() {
        return createHelper();
    }

    public VariableLinkBuilder createHelper() {
        // Providers are read in the order app, automation, settings, name, which is the argument
        // order this constructor call passes to VariableLinkBuilder.
        return new VariableLinkBuilder( app.get(), automation.get(), settings.get(), name.get() );
    }
}
