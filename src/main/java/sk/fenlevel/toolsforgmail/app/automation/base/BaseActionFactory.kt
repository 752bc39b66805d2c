package sk.fenlevel.toolsforgmail.app.automation.base

import javax.inject.Provider

/**
 * Creates actions by their type key from the injected providers
 */
class BaseActionFactory(private val creators: Map<String, Provider<ActionDbAdapter<*>>>) {
    /**
     * Unknown keys throw IllegalArgumentException; the cast to T is unchecked, so a wrong T fails
     * at the caller.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T: ActionDbAdapter<*>> create(str: String, value: String? = null): T {
        return (creators[str] ?: throw IllegalArgumentException("unknown model class $str"))
                .get().apply { loadFromJson(value) } as T
    }
}
