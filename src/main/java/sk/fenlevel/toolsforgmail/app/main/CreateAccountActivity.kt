package sk.fenlevel.toolsforgmail.app.main

import android.accounts.AccountManager
import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import kotterknife.bindView
import sk.fenlevel.toolsforgmail.R
import sk.fenlevel.toolsforgmail.app.base.BaseViewModelActivity
import sk.fenlevel.toolsforgmail.extensions.getAppComponent

/**
 * Lets the user pick one of the device's Google accounts, stores it and goes on to its setup.
 */
class CreateAccountActivity : BaseViewModelActivity<CreateAccountViewModel>() {

    /**
     * Set by CreateAccountActivityInjector. No account is selected on it; it only offers the
     * account chooser.
     */
    lateinit var credential: GoogleAccountCredential

    private val createAccount: Button by bindView(R.id.create_account)

    override fun initialize() {
        getAppComponent().inject(this)
    }

    override fun getViewModelClass(): Class<CreateAccountViewModel> {
        return CreateAccountViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindLayout(R.layout.activity_create_account)
        createAccount.setOnClickListener { chooseAccount() }
        // The chooser opens at once; the button opens it again after it was cancelled.
        if (savedInstanceState == null) {
            chooseAccount()
        }

        // Once the picked account is stored, its setup follows and this screen closes. The intent is
        // the one InitializeAccountActivity.Companion.createIntent builds, which Kotlin cannot reach
        // on that Java class.
        viewModel.account.observe(this, Observer<String> {
            if (it != null) {
                startActivity(Intent(this, InitializeAccountActivity::class.java).putExtra("accountName", it))
                finish()
            }
        })
    }

    private fun chooseAccount() {
        startActivityForResult(credential.newChooseAccountIntent(), REQUEST_ACCOUNT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled chooser leaves the screen as it is, so the user can choose again.
        if (requestCode == REQUEST_ACCOUNT && resultCode == Activity.RESULT_OK) {
            val accountName = data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
            if (accountName != null) {
                viewModel.createAccount(accountName)
            }
        }
    }

    companion object {
        private const val REQUEST_ACCOUNT = 1

        fun createIntent(context: Context): Intent {
            return Intent(context, CreateAccountActivity::class.java)
        }
    }
}
