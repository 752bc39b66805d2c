package sk.fenlevel.toolsforgmail.app.base;

import android.arch.lifecycle.ViewModelProvider;

public final class FragmentFactoryInjector {
    /**
     * Writes the factory field directly, so it has to run before the fragment creates its view
     * model.
     */
    public static void injectViewModelFactory(BaseViewModelFragment<?> fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
