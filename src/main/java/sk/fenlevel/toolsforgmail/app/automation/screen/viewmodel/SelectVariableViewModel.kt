package sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel

import sk.fenlevel.toolsforgmail.actions.ActionModel
import sk.fenlevel.toolsforgmail.actions.VariableDefinitions
import sk.fenlevel.toolsforgmail.app.automation.base.MatchedModelFactory
import sk.fenlevel.toolsforgmail.app.automation.screen.base.BaseSelectAutomatableViewModel
import sk.fenlevel.toolsforgmail.app.automation.variable.TemplateVariable
import sk.fenlevel.toolsforgmail.automation.query.GetAutomationInteractor
import sk.fenlevel.toolsforgmail.model.AutomationModel
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper

/**
 * Lists the template variables by group, for inserting one into a text field.
 */
class SelectVariableViewModel(
        stringProvider: ResourceHelper,
        getAutomationInteractor: GetAutomationInteractor,
        private val variableFactory: MatchedModelFactory
) : BaseSelectAutomatableViewModel(stringProvider, getAutomationInteractor) {

    /**
     * The variable groups in the shape of the groups the list is built from; each row's id is the
     * variable's key.
     */
    override fun getActions(): Array<ActionModel.ActionGroup> = VariableDefinitions.VariableGroup.values().map { group ->
        object : ActionModel.ActionGroup {
            override fun getId(): String = group.id

            override fun getLabelRes(): Int = group.labelRes

            override fun getActions(): List<ActionModel.Action> = group.variables.map { variable ->
                object : ActionModel.Action {
                    override fun getId(): String = variable.key

                    override fun getNameRes(): Int = variable.labelRes

                    override fun isMessageBound(): Boolean = false
                }
            }
        }
    }.toTypedArray()

    /**
     * A variable can be used any number of times, so none is taken off the list.
     */
    override fun getAutomationItems(automation: AutomationModel): List<ActionModel.Action> = emptyList()

    /**
     * The placeholder inserted for the chosen variable, carrying its default settings.
     */
    fun getVariableText(key: String): String = variableFactory.create<TemplateVariable<*>>(key).toJson()
}
