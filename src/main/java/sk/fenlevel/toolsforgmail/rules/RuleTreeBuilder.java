/*
 * Builds a tree of rule models from a flat list by linking each model to those whose parent id
 * equals its uuid. findRoot takes the first model with a null parent id. collectMatching then
 * recursively gathers that model's children, each wrapped in a RuleTree with its own subtree.
 */
package sk.fenlevel.toolsforgmail.rules;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleModel;
import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel;
import sk.fenlevel.toolsforgmail.app.automation.base.RuleTree;

public final class RuleTreeBuilder {
    /**
     * Scans the whole list once for every node, so building a tree of n models costs about n
     * squared comparisons. A cycle in the parent ids would recurse until the stack overflows.
     */
    private List<RuleTree> collectMatching(RuleAutomationModel<?> root, List<? extends RuleAutomationModel<?>> items) {
        Iterable<? extends RuleAutomationModel<?>> filterItems = items;
        Collection destination = new ArrayList<>();

        for (RuleAutomationModel<?> element : filterItems) {
            // areEqual is null-safe, so a model with a null parent id never matches a node whose
            // uuid is non-null.
            if (kotlin.jvm.internal.Intrinsics.areEqual(
                    ((BaseRuleModel) element.getBaseModel()).getParentId(),
                    root.getBaseModel().getUuid()
            ))
                destination.add(element);
        }

        Iterable sourceItems = (List) destination;
        // Presizes the result list to the number of children just found.
        destination = (Collection) (new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sourceItems, 10)));

        // Example: A(uuid 1, no parent), B(parent 1, uuid 2), C(parent 2) yields A with child B,
        // and B with child C.
        for (Object item : sourceItems) {
            destination.add(
                    new RuleTree((RuleAutomationModel<?>) item, collectMatching((RuleAutomationModel<?>) item, items))
            );
        }

        return (List) destination;
    }

    public final RuleTree findRoot(List<? extends RuleAutomationModel<?>> items) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(items, "items");

        Iterator iterator = items.iterator();
        Object item;

        // Stops at the first model with a null parent id, and any later parentless models are not
        // placed in this tree. An empty list, or one with no such model, throws
        // NoSuchElementException.
        do {
            if (!iterator.hasNext())
                throw new NoSuchElementException("Collection contains no element matching the predicate.");

            item = iterator.next();

        } while (((BaseRuleModel) ((RuleAutomationModel) item).getBaseModel()).getParentId() != null);

        RuleAutomationModel<?> root = (RuleAutomationModel<?>) item;
        return new RuleTree(root, collectMatching(root, items));
    }
}
