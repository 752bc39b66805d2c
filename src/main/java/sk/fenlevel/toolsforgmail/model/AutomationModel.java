/*
 * Value holder that groups an AutomationEntity with its RuleTree and its list of ActionDbAdapter
 * items. The constructor rejects null for each field. equals, hashCode and toString all use all
 * three fields, so two models are equal only when the entity, the rule tree and the action list
 * are each equal. The getters return the stored references as they are.
 */
package sk.fenlevel.toolsforgmail.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * An automation together with its rule tree and actions.
 */
public final class AutomationModel {

    private final sk.fenlevel.toolsforgmail.store.db.entity.AutomationEntity automation;
    private final sk.fenlevel.toolsforgmail.app.automation.base.RuleTree rule;
    private final java.util.List<sk.fenlevel.toolsforgmail.app.automation.base.ActionDbAdapter<?>> actions;

    public AutomationModel(sk.fenlevel.toolsforgmail.store.db.entity.AutomationEntity automation,
            sk.fenlevel.toolsforgmail.app.automation.base.RuleTree rule,
            java.util.List<? extends sk.fenlevel.toolsforgmail.app.automation.base.ActionDbAdapter<?>> actions) {
        Intrinsics.checkParameterIsNotNull(automation, "automation");
        Intrinsics.checkParameterIsNotNull(rule, "rule");
        Intrinsics.checkParameterIsNotNull(actions, "actions");
        this.automation = automation;
        this.rule = rule;
        // The list is kept by reference and cast to the wildcard element type without copying.
        // Later changes to the caller's list therefore show up in getActions(), equals and
        // hashCode.
        this.actions = (List<sk.fenlevel.toolsforgmail.app.automation.base.ActionDbAdapter<?>>) actions;
    }

    public final sk.fenlevel.toolsforgmail.store.db.entity.AutomationEntity getAutomation() {
        return automation;
    }

    public final sk.fenlevel.toolsforgmail.app.automation.base.RuleTree getRule() {
        return rule;
    }

    public final java.util.List<sk.fenlevel.toolsforgmail.app.automation.base.ActionDbAdapter<?>> getActions() {
        return actions;
    }

    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        // Identity returns true at once. Otherwise the argument must be an AutomationModel whose
        // three fields match by Intrinsics.areEqual, a null-safe equals. The action lists compare
        // element by element in order.
        if (this != other) {
            if (other instanceof AutomationModel) {
                AutomationModel automationModel = (AutomationModel) other;
                if (!Intrinsics.areEqual(this.automation, automationModel.automation)
                        || !Intrinsics.areEqual(this.rule, automationModel.rule)
                        || !Intrinsics.areEqual(this.actions, automationModel.actions))
                    return false;
            } else return false;
        }
        return true;
    }

    @java.lang.Override
    public int hashCode() {
        sk.fenlevel.toolsforgmail.store.db.entity.AutomationEntity automationEntity = this.automation;
        int hashCode_ = 0;
        // The result is (h(automation)*31 + h(rule))*31 + h(actions), with a null field counting
        // as 0. For example, hashes 1, 2 and 3 give (31+2)*31+3 = 1026. It stays consistent with
        // equals because both use the same three fields.
        int automationEntityHashCode_ = (automationEntity != null ? automationEntity.hashCode() : 0) * 31;
        sk.fenlevel.toolsforgmail.app.automation.base.RuleTree ruleTree = this.rule;
        int ruleTreeHashCode_ = ((ruleTree != null ? ruleTree.hashCode() : 0) + automationEntityHashCode_) * 31;
        java.util.List<sk.fenlevel.toolsforgmail.app.automation.base.ActionDbAdapter<?>> list = this.actions;
        if (list != null) hashCode_ = list.hashCode();
        return ruleTreeHashCode_ + hashCode_;
    }

    @java.lang.Override
    public java.lang.String toString() {
        // The string relies on each field's own toString, so the output for the rule tree and the
        // actions is only as detailed as those types make it.
        return "AutomationModel(automation=" + this.automation + ", rule=" + this.rule + ", actions=" + this.actions + ")";
    }
}
