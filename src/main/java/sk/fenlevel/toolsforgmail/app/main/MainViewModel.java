/*
 * Exposes the account list as LiveData. The constructor hands an AccountsSubscriber to
 * LiveDataKt.liveData. When the subscriber is invoked with a MutableLiveData, it runs
 * GetAccountsInteractor with an AccountsForwarder, and the forwarder writes each received list
 * into that same MutableLiveData.
 */
package sk.fenlevel.toolsforgmail.app.main;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import sk.fenlevel.toolsforgmail.account.GetAccountsInteractor;
import sk.fenlevel.toolsforgmail.extensions.LiveDataKt;
import sk.fenlevel.toolsforgmail.store.db.entity.AccountEntity;

public final class MainViewModel extends ViewModel {
    private final LiveData<List<AccountEntity>> accountsLiveData;
    private final GetAccountsInteractor accountsInteractor;

    public MainViewModel(GetAccountsInteractor getAccountsInteractor) {
        accountsInteractor = getAccountsInteractor;
        // accountsInteractor is set before this line, so it is already in place if the subscriber
        // runs during construction.
        this.accountsLiveData = LiveDataKt.liveData((Function1) new AccountsSubscriber());
    }

    /**
     * Static accessor that lets the inner subscriber reach the private interactor field.
     */
    public static final GetAccountsInteractor getInteractor(MainViewModel model) {
        return model.accountsInteractor;
    }

    public final LiveData<List<AccountEntity>> getAccounts() {
        return accountsLiveData;
    }

    final class AccountsSubscriber extends Lambda implements Function1 {
        AccountsSubscriber() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            subscribe((MutableLiveData) obj);
            return Unit.INSTANCE;
        }

        public final void subscribe(MutableLiveData<List<AccountEntity>> liveData) {
            getInteractor(MainViewModel.this).execute((Function1) new AccountsForwarder(liveData));
        }
    }
}
