package sk.fenlevel.toolsforgmail.app.automation.base

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import sk.fenlevel.toolsforgmail.app.automation.variable.TemplateVariable

/**
 * Holds the template variable being configured, made from its placeholder text.
 */
class BaseVariableViewModel(private val variableFactory: MatchedModelFactory) : ViewModel() {

    private val variableLiveData = MutableLiveData<TemplateVariable<*>>()

    val variable: LiveData<TemplateVariable<*>>
        get() = variableLiveData

    /**
     * The variable is made once; a recreated screen keeps the settings changed so far.
     */
    fun init(variableText: String) {
        if (variableLiveData.value == null) {
            variableLiveData.value = variableFactory.create<TemplateVariable<*>>(variableText)
        }
    }

    override fun onCleared() {
        variableLiveData.value?.clear()
        super.onCleared()
    }
}
