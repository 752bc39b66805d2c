package sk.fenlevel.toolsforgmail.app.automation.base

import javax.inject.Provider

/**
 * Creates rules by their type key from the injected providers
 */
class BaseRuleFactory(private val creators: Map<String, Provider<RuleAutomationModel<*>>>) {
    /**
     * Unknown keys throw IllegalArgumentException; value may be null and reaches setValue before
     * the unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T: RuleAutomationModel<*>> create(str: String, value: String? = null): T {
        return (creators[str] ?: throw IllegalArgumentException("unknown model class $str"))
                .get().apply { loadFromJson(value) } as T
    }
}
