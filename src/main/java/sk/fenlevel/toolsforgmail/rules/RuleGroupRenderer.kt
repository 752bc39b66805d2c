/*
 * Turns a two-level RuleTree into grouped views by bucketing each category's children by their
 * root's group label. The first child seen for a label gets a new RuleHolderView from the
 * provider, tied to that label and the category root and inflated into the holder. The caller's
 * map is refilled so it matches the views on screen.
 */
package sk.fenlevel.toolsforgmail.rules

import android.view.ViewGroup
import android.widget.LinearLayout
import javax.inject.Provider
import sk.fenlevel.toolsforgmail.app.automation.base.RuleTree
import sk.fenlevel.toolsforgmail.app.automation.rules.AlwaysTrueCondition
import sk.fenlevel.toolsforgmail.app.automation.screen.view.AddRuleListener
import sk.fenlevel.toolsforgmail.app.automation.screen.view.GroupClickListener
import sk.fenlevel.toolsforgmail.app.automation.screen.view.RuleHolderView

class RuleGroupRenderer(
    private val ruleHolderViewProvider: Provider<RuleHolderView>
) {
    // Rebuilds the holder layout with one RuleHolderView per group label, adding every rule to its group's view.
    fun populate(
        tree: RuleTree,
        groups: MutableMap<String, RuleHolderView>,
        holder: LinearLayout,
        onClickListener: AddRuleListener,
        onHeaderClickListener: GroupClickListener
    ) {
        // Clearing the map and the layout together keeps them in step.
        groups.clear()
        holder.removeAllViews()
        for (category in tree.children) {
            for (child in category.children) {
                val groupLabel = child.root.group
                // A label shared by two categories reuses the view made under the first category.
                if (!groups.containsKey(groupLabel)) {
                    // The category root must be an AlwaysTrueCondition, or this cast throws.
                    groups[groupLabel] = ruleHolderViewProvider.get()
                        .setGroupAndRule(groupLabel, category.root as AlwaysTrueCondition)
                        .inflate(holder as ViewGroup, onClickListener, onHeaderClickListener)
                }
                // Rules are appended in tree order, so each view lists its rules in the order the
                // children appear.
                groups[groupLabel]?.addRuleView(child.root)
            }
        }
    }
}
