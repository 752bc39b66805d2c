/*
 * Dagger factory that creates a MediaScannerNotifier on each get(), handing it the App instance
 * from the provider.
 */
package sk.fenlevel.toolsforgmail.interactor2;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.fenlevel.toolsforgmail.App;

public final class MediaScannerNotifierFactory implements Factory {
    private final Provider<App> provider;

    public MediaScannerNotifierFactory(Provider<App> provider) {
        this.provider = provider;
    }

    public MediaScannerNotifier newInstance() {
        // The App comes from the provider on each call; the notifier uses it only to send its
        // broadcast.
        return new MediaScannerNotifier(this.provider.get());
    }

    public static Factory<MediaScannerNotifier> create(Provider<App> provider) {
        return new MediaScannerNotifierFactory(provider);
    }

    @Override
    public Object get() {
        return this.newInstance();
    }
}
