/*
 * Dagger Factory that builds a new GmailLabelWatcher on each get(), reading the App and account
 * name from their providers at that moment. Nothing is cached, so each call yields a watcher with
 * its own labelsLoaded flag.
 */
package sk.fenlevel.toolsforgmail.gmail;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.App;

public final class GmailLabelWatcherFactory implements Factory<GmailLabelWatcher> {
    private final Provider<App> appContextProvider;
    private final Provider<String> accountNameProvider;
    
    @Override
    public GmailLabelWatcher get() {
        return this.newInstance();
    }
    
    public final GmailLabelWatcher newInstance() {
        return new GmailLabelWatcher(appContextProvider.get(), accountNameProvider.get());
    }
    
    public GmailLabelWatcherFactory(Provider<App> appContextProvider, Provider<String> accountNameProvider) {
        super();
        this.appContextProvider = appContextProvider;
        this.accountNameProvider = accountNameProvider;
    }
    
    /**
     * Only wraps the providers; no dependency is resolved until get() is called.
     */
    public static Factory<GmailLabelWatcher> create(Provider<App> appContextProvider, Provider<String> accountNameProvider) {
        return (Factory<GmailLabelWatcher>)(new GmailLabelWatcherFactory(appContextProvider, accountNameProvider));
    }
}
