/*
 * Holds the result of account setup for InitializeAccountActivity. initialize runs the
 * SetupAccountInteractor with one callback for success and one for failure. Each callback pushes
 * its result into a LiveData that the activity observes. The view model itself only starts the
 * work and relays the results.
 */
package sk.fenlevel.toolsforgmail.app.main;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import sk.fenlevel.toolsforgmail.account.SetupAccountInteractor;

public final class InitializeAccountViewModel extends ViewModel {
    private final MutableLiveData<Boolean> initializedLiveData;
    private final SetupAccountInteractor interactor;
    private final MutableLiveData<Throwable> errorLiveData;

    public InitializeAccountViewModel(SetupAccountInteractor initializeAccountInteractor) {
        interactor = initializeAccountInteractor;
        this.initializedLiveData = new MutableLiveData<>();
        errorLiveData = new MutableLiveData<>();
    }

    public final MutableLiveData<Boolean> getInitialized() {
        return this.initializedLiveData;
    }

    public final MutableLiveData<Throwable> getErrors() {
        return this.errorLiveData;
    }

    /**
     * Each call gives the interactor a new pair of callbacks, and earlier runs keep their own
     * pair.
     */
    public final void initialize() {
        this.interactor.execute((Function1) new InitializedObserver(), (Function1) new ErrorObserver());
    }

    final class InitializedObserver extends Lambda implements Function1 {
        InitializedObserver() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            emitInitialized(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }

        /**
         * setValue requires the main thread, so the interactor must report success there.
         */
        public final void emitInitialized(boolean initialized) {
            InitializeAccountViewModel.this.getInitialized().setValue(initialized);
        }
    }

    final class ErrorObserver extends Lambda implements Function1 {
        ErrorObserver() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            emitError((Throwable) obj);
            return Unit.INSTANCE;
        }

        /**
         * postValue may be called from any thread and delivers on the main thread; if several
         * errors arrive before delivery, observers see only the last one.
         */
        public final void emitError(Throwable error) {
            InitializeAccountViewModel.this.getErrors().postValue(error);
        }
    }
}
