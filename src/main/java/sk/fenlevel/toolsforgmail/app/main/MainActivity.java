/*
 * Launch screen that picks the next screen from the stored accounts. It injects itself from the
 * app component and observes the account list. On a non-null list it starts one of three screens
 * and then finishes itself. It sets no layout of its own.
 */
package sk.fenlevel.toolsforgmail.app.main;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

import sk.fenlevel.toolsforgmail.app.automation.screen.activity.AutomationsActivity;
import sk.fenlevel.toolsforgmail.app.base.BaseViewModelActivity;
import sk.fenlevel.toolsforgmail.extensions.ContextExtKt;
import sk.fenlevel.toolsforgmail.store.db.entity.AccountEntity;

public final class MainActivity extends BaseViewModelActivity<MainViewModel> {
    /**
     * Per-id view cache for findView, created on first use.
     */
    private HashMap viewIdCache;

    @Override
    public Class<MainViewModel> getViewModelClass() {
        return MainViewModel.class;
    }

    @Override
    public void initialize() {
        ContextExtKt.getAppComponent((Context) this).inject(this);
    }

    @Override
    public View findView(int id) {
        if (this.viewIdCache == null) {
            this.viewIdCache = new HashMap();
        }
        // As in InitializeAccountActivity, a null lookup is stored but looked up again, since get
        // cannot tell it apart from a miss.
        View view = (View) this.viewIdCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.viewIdCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((MainViewModel) getViewModel()).getAccounts().observe((LifecycleOwner) this, new Observer<List<AccountEntity>>() {
            @Override
            public final void onChanged(List<AccountEntity> list) {
                // A null list is ignored, and the activity stays open until a list arrives.
                if (list != null) {
                    // No account exists yet, so the user goes to account creation.
                    if (list.isEmpty()) {
                        MainActivity.this.startActivity(CreateAccountActivity.Companion.createIntent((Context) MainActivity.this));
                    } else {
                        // Only the first account is used: with accounts [a (initialized), b], a
                        // opens in automations and b is never checked.
                        AccountEntity accountEntity = (AccountEntity) CollectionsKt.first(list);
                        if (accountEntity.isInitialized()) {
                            MainActivity.this.startActivity(AutomationsActivity.Companion.createIntent((Context) MainActivity.this, accountEntity.getAccountName()));
                        } else {
                            // The account exists but setup is not done, so it goes to
                            // InitializeAccountActivity, which carries the name in its
                            // "accountName" extra.
                            MainActivity.this.startActivity(InitializeAccountActivity.Companion.createIntent((Context) MainActivity.this, accountEntity.getAccountName()));
                        }
                    }
                    // Finishing takes this screen off the back stack, so pressing back does not
                    // return to it.
                    MainActivity.this.finish();
                }
            }
        });
    }
}
