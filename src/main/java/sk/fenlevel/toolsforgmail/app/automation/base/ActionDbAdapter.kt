package sk.fenlevel.toolsforgmail.app.automation.base

import com.google.gson.Gson
import sk.fenlevel.toolsforgmail.actions.ActionCatalog
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle

/**
 * Base of the actions an automation runs on a matched message.
 */
abstract class ActionDbAdapter<M : Any>(actionType: ActionCatalog.ActionType, gson: Gson)
    : AutomationModel<M, BaseActionModel>(actionType.id, actionType.group.id, gson) {

    override fun getBaseDataClass(): Class<BaseActionModel> = BaseActionModel::class.java

    /**
     * Runs the action on the message.
     */
    abstract fun save(messageDetail: MessageBundle)

    /**
     * Android permissions the action needs to run; none unless a subclass names some.
     */
    open val tags: List<String>
        get() = emptyList()
}
