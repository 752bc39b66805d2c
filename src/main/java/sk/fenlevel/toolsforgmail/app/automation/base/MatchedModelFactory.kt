/*
 * Builds a TemplateVariable from its text form: the name picks a provider, and the optional value
 * is loaded into the new object. createFromMatch also records where the text sat in the searched
 * string.
 */
package sk.fenlevel.toolsforgmail.app.automation.base

import sk.fenlevel.toolsforgmail.app.automation.variable.TemplateVariable
import java.util.regex.Matcher
import javax.inject.Provider

/**
 * Creates template variables from their text form
 */
class MatchedModelFactory(private val creators: Map<String, Provider<TemplateVariable<*>>>) {

    @Suppress("UNCHECKED_CAST")
    fun <T: TemplateVariable<*>> create(str: String): T {
        // "%%name|value%%" gives the creator key and an optional value
        val className = if (str.startsWith("%%")) str.substring(2, str.length - 2) else str
        // For "%%date|short%%" this gives ("date", "short"). "date" gives a null value, and
        // "a|b|c" gives key "a" with a null value.
        val (name, value) = className.split("|").let { it[0] to if (it.size == 2) it[1] else null }
        return (creators[name] ?: throw IllegalArgumentException("unknown model class $str")).get().apply {
            loadFromJson(value)
        } as T
    }

    fun <T: TemplateVariable<*>> createFromMatch(str: String, matcher: Matcher): T {
        // The matcher must hold a current match. Its bounds cut out the text and also become the
        // variable's range.
        val clazz = str.substring(matcher.start(), matcher.end())
        return create<T>(clazz).apply {
            setRange(matcher.start(), matcher.end())
        }
    }
}
