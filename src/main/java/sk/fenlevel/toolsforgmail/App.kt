package sk.fenlevel.toolsforgmail

import android.app.Application
import com.evernote.android.job.JobManager
import sk.fenlevel.toolsforgmail.account.SyncAccountsInteractor
import sk.fenlevel.toolsforgmail.component.AccountModule
import sk.fenlevel.toolsforgmail.component.AppComponent
import sk.fenlevel.toolsforgmail.component.AppComponentImpl
import sk.fenlevel.toolsforgmail.component.AutomationComponent
import sk.fenlevel.toolsforgmail.component.DaggerAppComponent
import sk.fenlevel.toolsforgmail.rules.job.JobCreator

/**
 * Builds the app-wide graph, and one per-account graph for each account asked for, and starts the
 * sync of the initialized accounts.
 */
class App : Application() {

    lateinit var component: AppComponent
        private set

    /**
     * Set by AppInjector.
     */
    lateinit var syncAccountsInteractor: SyncAccountsInteractor

    private val automationComponents = HashMap<String, AutomationComponent>()

    override fun onCreate() {
        super.onCreate()
        component = DaggerAppComponent.builder().setApp(this).build()
        component.inject(this)
        JobManager.create(this).addJobCreator(JobCreator())
        syncAccountsInteractor.execute { }
    }

    /**
     * The same account name always gives the same graph, so one account has one syncer and one
     * database.
     */
    @Synchronized
    fun automationComponent(accountName: String): AutomationComponent =
            automationComponents.getOrPut(accountName) {
                AppComponentImpl.build()
                        .appComponent(component)
                        .accountNameModule(AccountModule(accountName))
                        .build()
            }
}
