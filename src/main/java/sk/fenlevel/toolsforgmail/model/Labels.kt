package sk.fenlevel.toolsforgmail.model

/**
 * Gmail labels with a fixed role in the app.
 */
object Labels {
    /**
     * The label left out of the label lists: Gmail's chat label, as chats are also left out of the
     * message lists ("!in:chats").
     */
    object Hidden {
        val name = "CHAT"
    }
}
