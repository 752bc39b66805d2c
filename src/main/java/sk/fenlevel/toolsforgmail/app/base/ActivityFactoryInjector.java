package sk.fenlevel.toolsforgmail.app.base;

import android.arch.lifecycle.ViewModelProvider;

public final class ActivityFactoryInjector {
    /**
     * Writes the factory field directly, so it has to run before the activity creates its view
     * model.
     */
    public static void injectViewModelFactory(BaseViewModelActivity<?> activity, ViewModelProvider.Factory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
