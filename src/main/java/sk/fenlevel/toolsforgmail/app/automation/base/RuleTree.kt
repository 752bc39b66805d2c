package sk.fenlevel.toolsforgmail.app.automation.base

import sk.fenlevel.toolsforgmail.app.automation.rules.AlwaysTrueCondition
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle

/**
 * Tree of rules; every child is a holder rule joining its own children with "and" or "or"
 */
class RuleTree(val root: RuleAutomationModel<*>,
               val children: List<RuleTree>) {

    /**
     * Order is depth first: the root, then each subtree root before its descendants.
     */
    fun getRules(): List<RuleAutomationModel<*>> = mutableListOf(root).apply {
        addAll(collectRules(this@RuleTree.children))
    }

    private fun collectRules(list: List<RuleTree>): List<RuleAutomationModel<*>> = mutableListOf<RuleAutomationModel<*>>().apply {
        list.forEach {
            add(it.root)
            addAll(collectRules(it.children))
        }
    }

    /**
     * Each child root must be an AlwaysTrueCondition, or the cast throws. With no children the tree matches.
     * An unknown operator fails that child, and an empty "or" group fails too.
     */
    fun matches(message: MessageBundle): Boolean = children.all {
        val op = (it.root as AlwaysTrueCondition).model.logicalExpression
        when (op) {
            "and" -> it.children.map { it.root }.all { it.matches(message) }
            "or" -> it.children.map { it.root }.any { it.matches(message) }
            else -> false
        }
    }
}
