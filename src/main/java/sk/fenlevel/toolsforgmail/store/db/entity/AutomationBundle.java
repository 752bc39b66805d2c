/*
 * Mutable holder grouping one automation with its action and rule lists. The fields are public and
 * start null, and each getter throws an uninitialized-property exception until its field has been
 * set, so callers must fill automation, actions and rules before reading them. The automation
 * field has no setter and can only be assigned directly; the list setters reject null.
 */
package sk.fenlevel.toolsforgmail.store.db.entity;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class AutomationBundle {

    public AutomationEntity automation;
    public List<ActionEntity> actions;
    public List<RuleEntity> rules;

    public final AutomationEntity getAutomation() {
        AutomationEntity automation = this.automation;
        if (automation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("automation");
        }
        return automation;
    }

    public final void setActions(List<ActionEntity> list) {
        Intrinsics.checkParameterIsNotNull(list, "<set-?>");
        this.actions = list;
    }

    public final List<ActionEntity> getActions() {
        List<ActionEntity> list = this.actions;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("actions");
        }
        return list;
    }

    public final void setRules(List<RuleEntity> list) {
        Intrinsics.checkParameterIsNotNull(list, "<set-?>");
        this.rules = list;
    }

    public final List<RuleEntity> getRules() {
        List<RuleEntity> list = this.rules;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rules");
        }
        return list;
    }
}
