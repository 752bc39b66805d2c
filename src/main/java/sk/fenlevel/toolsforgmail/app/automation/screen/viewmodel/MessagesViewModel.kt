/*
 * Loads stored messages into LiveData for MessagesActivity and reads one field of a picked
 * message. loadMessages fills the list, and readField passes the work to MessageFieldReader.
 */
package sk.fenlevel.toolsforgmail.app.automation.screen.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import sk.fenlevel.toolsforgmail.app.util.MessageFieldReader
import sk.fenlevel.toolsforgmail.interactor2.MessageDetailsPageLoader
import sk.fenlevel.toolsforgmail.options.GetMessagesOptions
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle

/**
 * The newest stored messages, for picking a value from one of them.
 */
class MessagesViewModel(
        private val getMessagesInteractor: MessageDetailsPageLoader,
        private val messageFieldReader: MessageFieldReader
) : ViewModel() {

    /**
     * The list can only be written here; screens see it read-only through messages.
     */
    private val messagesLiveData = MutableLiveData<List<MessageBundle>>()

    val messages: LiveData<List<MessageBundle>>
        get() = messagesLiveData

    fun loadMessages() {
        // Each call replaces the whole list with the loader's result.
        getMessagesInteractor.execute(GetMessagesOptions(30)) { messages ->
            messagesLiveData.value = messages
        }
    }

    /**
     * type is "from", "subject" or "body".
     */
    fun readField(type: String, message: MessageBundle): String = messageFieldReader.readField(type, message)
}
