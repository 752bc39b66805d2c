/*
 * Runs a two-stage queue. processMessageQueue tests each queued message against every enabled
 * automation's rule and records one action entry for each action of every matching automation.
 * processActionQueue then resolves each entry's automation and message and calls save on the
 * matching action config. Each stage collects the entries that finished without an exception and
 * passes that list to an updater at the end.
 */
package sk.fenlevel.toolsforgmail.queue

import sk.fenlevel.toolsforgmail.app.automation.base.EmptyAutomationViewModel
import sk.fenlevel.toolsforgmail.automation.query.GetAutomationInteractor
import sk.fenlevel.toolsforgmail.automation.query.GetEnabledAutomationsInteractor
import sk.fenlevel.toolsforgmail.interactor2.ActionMessageQuery
import sk.fenlevel.toolsforgmail.interactor2.ActionMessageQueueUpdater
import sk.fenlevel.toolsforgmail.interactor2.GetMessageDetailInteractor
import sk.fenlevel.toolsforgmail.interactor2.MessageQueueQuery
import sk.fenlevel.toolsforgmail.interactor2.MessageQueueUpdater
import sk.fenlevel.toolsforgmail.dbtasks.SaveAutomations
import sk.fenlevel.toolsforgmail.store.db.entity.ActionMessageQueueEntity
import sk.fenlevel.toolsforgmail.store.db.entity.MessageQueueEntity
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle
import sk.fenlevel.toolsforgmail.rules.Result
import timber.log.Timber

class MessageQueueManager(
    private val getMessageQueueInteractor: MessageQueueQuery,
    private val addActionsToMessageQueueInteractor: SaveAutomations,
    private val removeMessageFromQueueInteractor: MessageQueueUpdater,
    private val getMessageDetailInteractor: GetMessageDetailInteractor,
    private val getAutomationDetailInteractor: GetAutomationInteractor,
    private val getEnabledAutomationsWithDetailInteractor: GetEnabledAutomationsInteractor,
    private val getActionsMessageQueueInteractor: ActionMessageQuery,
    private val removeActionsFromMessageQueueInteractor: ActionMessageQueueUpdater
) {

    /**
     * Both methods lock on this instance, so a message pass and an action pass on the same manager
     * never overlap.
     */
    @Synchronized
    fun processMessageQueue() {
        val automations = getMessageQueueInteractor.getMessageQueue()
        val processed = mutableListOf<MessageQueueEntity>()

        val enabledAutomations = getEnabledAutomationsWithDetailInteractor.execute(true)
        automations.forEach { item ->
            try {
                // If the lookup fails, the cast throws, and the catch below logs the error and
                // keeps the item out of processed.
                val messageDetailResult = (getMessageDetailInteractor.execute(item.messageId) as Result.Value<MessageBundle>).value
                val actionsToInsert = mutableListOf<ActionMessageQueueEntity>()
                enabledAutomations.forEach {
                    if (it.getRule().matches(
                            messageDetailResult
                        )) {
                        val automationId = it.getAutomation().getUuid()
                        // Each action of a matching automation yields one entry with id 0. For
                        // example, two matching automations with three and two actions give five
                        // entries for this message.
                        val actionIds = it.getActions().map { ActionMessageQueueEntity(0L, automationId, messageDetailResult.message.id, it.baseModel.uuid) }
                        actionsToInsert.addAll(actionIds)
                    }
                }
                addActionsToMessageQueueInteractor.save(actionsToInsert)
                // The item is added only after save returns, so an item whose matching or save
                // threw is not passed on at the end.
                processed.add(item)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

        removeMessageFromQueueInteractor.insertMessageQueue(processed)
    }

    @Synchronized
    fun processActionQueue() {
        val actions = getActionsMessageQueueInteractor.getActionMessages()
        // distinctBy keeps the first entry for each automation id, so each automation is looked up
        // only once.
        val automationIds = actions.distinctBy { it.getAutomationId() }
        val automations = automationIds.map { getAutomationDetailInteractor.execute(it.getAutomationId()) }.associateBy { it.getAutomation().getUuid() }

        val messageIds = actions.distinctBy { it.getMessageId() }
        // filterIsInstance drops failed lookups, so actions on those messages find null below and
        // are skipped.
        val messages = messageIds.map { getMessageDetailInteractor.execute(it.getMessageId()) }.filterIsInstance<Result.Value<MessageBundle>>().map { it.value }.associateBy { it.message.id }

        val processedMessages = mutableListOf<ActionMessageQueueEntity>()
        actions.forEach { action ->
            val message = messages[action.getMessageId()]
            val automation = automations[action.getAutomationId()]
            // An action is left out of the processed list if its message or automation is
            // unresolved or its action id is missing from the automation.
            if (message != null && automation != null) {
                val actionConfig = automation.getActions().find { it.baseModel.uuid == action.getActionId() }
                if (actionConfig != null) {
                    try {
                        // Empty actions are not saved but still count as processed.
                        if (actionConfig !is EmptyAutomationViewModel) {
                            actionConfig.save(message)
                        }
                        processedMessages.add(action)
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }
        }
        removeActionsFromMessageQueueInteractor.replaceActionMessages(processedMessages)
    }
}
