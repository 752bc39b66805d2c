/*
 * Returns a NotificationFactory for a type string by looking up its injected Provider.
 */
package sk.fenlevel.toolsforgmail.app.util.notification

import javax.inject.Provider

class NotificationTypeFactory(
    private val creators: Map<String, @JvmSuppressWildcards Provider<NotificationFactory>>
) {

    fun <T : NotificationFactory> createModel(str: String): T {
        val creator = creators[str]
            ?: throw IllegalArgumentException("unknown model class $str")
        // The cast to T is unchecked, so a wrong T fails only where the caller uses the result.
        return creator.get() as T
    }

}
