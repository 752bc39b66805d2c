package sk.fenlevel.toolsforgmail.app.automation.base

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

/**
 * Base of the view models that edit one rule or action.
 */
abstract class BaseAutomationViewModel : ViewModel() {

    val loading = MutableLiveData<Boolean>()

    val saving = MutableLiveData<Boolean>()

    val deleting = MutableLiveData<Boolean>()

    /**
     * false asks for a confirmation, true deletes.
     */
    abstract fun onDelete(delete: Boolean)

    abstract fun onSave()
}
