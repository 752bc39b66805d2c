package sk.fenlevel.toolsforgmail.app.main

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import sk.fenlevel.toolsforgmail.account.UpdateAccountInteractor
import sk.fenlevel.toolsforgmail.store.db.entity.AccountEntity

/**
 * Stores the account picked on the create account screen, not yet initialized.
 */
class CreateAccountViewModel(private val updateAccountInteractor: UpdateAccountInteractor) : ViewModel() {

    /**
     * The name of the account, once it is stored.
     */
    val account = MutableLiveData<String>()

    fun createAccount(accountName: String) {
        updateAccountInteractor.execute(AccountEntity(0, accountName, "gmail", false)) {
            account.value = accountName
        }
    }
}
