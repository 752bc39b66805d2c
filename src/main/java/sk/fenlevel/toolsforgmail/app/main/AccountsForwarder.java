/*
 * Kotlin one-argument function that takes the account list from an interactor callback, stores it
 * as the value of the LiveData it was built with, and returns Unit.
 */
package sk.fenlevel.toolsforgmail.app.main;

import android.arch.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import sk.fenlevel.toolsforgmail.store.db.entity.AccountEntity;

final class AccountsForwarder extends Lambda implements Function1 {
    final MutableLiveData liveData;

    AccountsForwarder(MutableLiveData liveData) {
        super(1);
        this.liveData = liveData;
    }

    @Override
    public Object invoke(Object obj) {
        forward((List) obj);
        return Unit.INSTANCE;
    }

    public final void forward(List<AccountEntity> accounts) {
        // setValue requires the main thread, so the interactor must deliver lists there.
        this.liveData.setValue(accounts);
    }
}
