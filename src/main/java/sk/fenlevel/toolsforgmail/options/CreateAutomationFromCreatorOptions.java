/*
 * Bundles a message id with a list of rule models and an optional automation id and name, as input
 * for creating an automation. The messageId and rules fields must be non-null, while automationId
 * and automationName may be null; equals, hashCode and toString all handle those nulls. The rule
 * list is compared by its own equals, so by the List contract two instances match only when their
 * rules are equal element by element, in the same order.
 */
package sk.fenlevel.toolsforgmail.options;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel;

public final class CreateAutomationFromCreatorOptions {

    private final String messageId;

    /**
     * Holds the caller's list itself, because the constructor only casts it and never copies it.
     * Later changes to that list therefore show up in getRules, equals and hashCode.
     */
    private final List<RuleAutomationModel<?>> rules;

    private final String automationId;

    private final String automationName;

    /**
     * The wildcard parameter lets callers pass a list of any RuleAutomationModel subtype. The cast
     * to the stored element type is unchecked.
     */
    public CreateAutomationFromCreatorOptions(final String messageId, final List<? extends RuleAutomationModel<?>> rules,
        final String automationId, final String automationName) {
        Intrinsics.checkParameterIsNotNull(messageId, "messageId");
        Intrinsics.checkParameterIsNotNull(rules, "rules");

        this.messageId = messageId;
        this.rules = (List<RuleAutomationModel<?>>) rules;
        this.automationId = automationId;
        this.automationName = automationName;
    }

    public final String getMessageId() {
        return messageId;
    }

    public final List<RuleAutomationModel<?>> getRules() {
        return rules;
    }

    public final String getAutomationId() {
        return automationId;
    }

    public final String getAutomationName() {
        return automationName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof CreateAutomationFromCreatorOptions)) {
            return false;
        }

        final CreateAutomationFromCreatorOptions options = (CreateAutomationFromCreatorOptions) obj;
        return
            Intrinsics.areEqual(this.messageId, options.messageId) &&
            Intrinsics.areEqual(this.rules, options.rules) &&
            Intrinsics.areEqual(this.automationId, options.automationId) &&
            Intrinsics.areEqual(this.automationName, options.automationName);
    }

    @Override
    public int hashCode() {
        int result = messageId.hashCode();
        result = 31 * result + rules.hashCode();
        // A null automationId or automationName adds 0 at its step. With both null, the result is
        // 961 * (31 * messageHash + rulesHash), wrapped to int.
        result = 31 * result + (automationId != null ? automationId.hashCode() : 0);
        result = 31 * result + (automationName != null ? automationName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CreateAutomationFromCreatorOptions(messageId=" + messageId + ", rules=" + rules + ", automationId=" + automationId + ", automationName=" + automationName + ")";
    }
}
