/*
 * Describes each rule type and the group it falls into. Each RuleType carries a stored key, a
 * label resource, its RuleGroup and two flags, and RuleGroup.getActions reads these back to list a
 * group's rule types. Both enums resolve a stored key with an exact, case-sensitive scan that
 * throws NoSuchElementException when nothing matches. Each group also records which logical
 * condition, "and" or "or", joins its rules by default.
 */
package sk.fenlevel.toolsforgmail.actions;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import sk.fenlevel.toolsforgmail.R;

/**
 * Metadata describing each automation rule type.
 *
 * <p>`RuleGroup` bundles related rule types. `RuleType` maps a key to a label resource
 * and the group it belongs to.</p>
 */
public final class RuleDefinitions {
    public static final RuleDefinitions INSTANCE = new RuleDefinitions();

    private RuleDefinitions() {
    }

    /**
     * Rule types in a fixed order; findByKey scans in this order, and getActions returns a group's
     * rules in it.
     */
    public enum RuleType implements ActionModel.Action {
        /**
         * Holder is the only entry built with label resource 0; it falls in group None, whose
         * getActions never returns it.
         */
        Holder("holder", RuleGroup.None),
        SubjectText("subjectText", RuleGroup.Subject, R.string.rule_subject_text),
        FromAddress("fromAddress", RuleGroup.From, R.string.rule_from_address),
        FromDomain("fromDomain", RuleGroup.From, R.string.rule_from_domain),
        HasLabel("hasLabel", RuleGroup.Label, R.string.rule_has_label),
        HasNotLabel("hasNotLabel", RuleGroup.Label, R.string.rule_has_not_label),
        /**
         * HasDynamicLabel is the only entry built with isStateOnly false, which keeps it out of
         * RuleGroup.Label.getActions.
         */
        HasDynamicLabel("hasDynamicLabel", RuleGroup.Label,  R.string.rule_has_dynamic_label, false, false),
        /**
         * Entries passing true set isNegatable, which isMessageBound returns; this holds for the
         * six state rules, NewThread and HasAttachment.
         */
        IsImportant("isImportant", RuleGroup.State,  R.string.rule_is_important, true),
        IsUnread("isUnread", RuleGroup.State,  R.string.rule_is_unread, true),
        IsSpam("isSpam", RuleGroup.State, R.string.rule_is_spam, true),
        IsPromotion("isPromotion", RuleGroup.State, R.string.rule_is_promotion, true),
        IsPersonal("isPersonal", RuleGroup.State, R.string.rule_is_personal, true),
        IsSocial("isSocial", RuleGroup.State, R.string.rule_is_social, true),
        BodyText("bodyText", RuleGroup.Body, R.string.rule_body_text),
        HasWords("hasWords", RuleGroup.BodyWords, R.string.rule_has_words),
        HasNotWords("hasNotWords", RuleGroup.BodyWords, R.string.rule_has_not_words),
        NewThread("newThread", RuleGroup.Thread, R.string.rule_new_thread, true),
        HasAttachment("hasAttachment", RuleGroup.Attachment, R.string.rule_has_attachment, true),
        HasAttachmentType("hasAttachmentType", RuleGroup.AttachmentType, R.string.rule_has_attachment_type),
        FromSubjectCombo("fromSubjectCombo", RuleGroup.FromSubjectCombo, R.string.rule_from_subject_combo);

        public static final Companion Companion = new Companion(null);
        @Override
        public String getId() {
            return key;
        }
        @Override
        public int getNameRes() {
            return labelRes;
        }

        /**
         * Returns the isNegatable flag; no other method here reads that field.
         */
        @Override
        public boolean isMessageBound() {
            return isNegatable;
        }

        /**
         * True for every entry except HasDynamicLabel; RuleGroup.getActions keeps only entries for
         * which this is true.
         */
        public boolean getStateOnly() {
            return isStateOnly;
        }

        public ActionModel.ActionGroup getGroup() {
            return group;
        }

        private final String key;
        private final RuleGroup group;
        private final int labelRes;
        private final boolean isNegatable;
        private final boolean isStateOnly;

        /**
         * The full constructor; the shorter ones below chain into it, each filling one more
         * omitted argument with a default.
         */
        RuleType(String id, RuleGroup group, int labelRes, boolean isNegatable, boolean isStateOnly) {
            this.key = id;
            this.group = group;
            this.labelRes = labelRes;
            this.isNegatable = isNegatable;
            this.isStateOnly = isStateOnly;
        }
        /**
         * Defaults isStateOnly to true.
         */
        RuleType(String id, RuleGroup group, int labelRes, boolean isNegatable) {
            this(id, group, labelRes, isNegatable, true);
        }
        RuleType(String id, RuleGroup group, int labelRes) {
            this(id, group, labelRes, false);
        }
        /**
         * Through the chain, a two-argument entry gets labelRes 0, isNegatable false and
         * isStateOnly true.
         */
        RuleType(String id, RuleGroup group) {
            this(id, group, 0);
        }

        /**
         * A static accessor for the private key, used by findByKey.
         */
        public static final String getKeyOf(RuleType ruleType) {
            return ruleType.key;
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Scans values() in declaration order for a key equal to type: "fromDomain" gives
             * FromDomain and "holder" gives Holder, while "FromDomain" throws
             * NoSuchElementException because the comparison is case-sensitive.
             */
            public final RuleType findByKey(String type) {
                Intrinsics.checkParameterIsNotNull(type, "type");

                RuleType result = null;

                for (RuleType ruleType : RuleType.values()) {
                    if (Intrinsics.areEqual(RuleType.getKeyOf(ruleType), type)) {
                        result = ruleType;
                        break;
                    }
                }
                if (result == null) {
                    throw new NoSuchElementException("Array contains no element matching the predicate.");
                }
                return result;
            }

        }
    }

    /**
     * Groups of rule types; defaultLogicalCondition is "or" for every group except Label, which
     * joins its rules with "and".
     */
    public enum RuleGroup implements ActionModel.ActionGroup {
        None("none", R.string.group_none, "or"),
        From("from", R.string.group_from, "or"),
        Thread("thread", R.string.group_thread, "or"),
        State("state", R.string.group_state, "or"),
        Label("label", R.string.group_label, "and"),
        Subject("subject", R.string.group_subject, "or"),
        Body("body", R.string.group_body, "or"),
        BodyWords("bodyWords", R.string.group_body_words, "or"),
        Attachment("attachment", R.string.group_attachment, "or"),
        AttachmentType("attachmentType", R.string.group_attachment_type, "or"),
        /**
         * FromSubjectCombo uses the same label resource as the RuleType of that name.
         */
        FromSubjectCombo("fromSubjectCombo", R.string.rule_from_subject_combo, "or");

        public static final Companion Companion = new Companion(null);

        /**
         * Builds a new list on each call in two passes. The first collects each RuleType whose
         * group is this one, skipping group None; the second keeps only those whose getStateOnly
         * is true. Label therefore yields [HasLabel, HasNotLabel] without HasDynamicLabel, From
         * yields [FromAddress, FromDomain], and None yields an empty list.
         */
        @Override
        public List<ActionModel.Action> getActions() {
            List<RuleType> groupRules = new ArrayList<>();

            for (RuleType value : RuleType.values()) {
                boolean isMyGroup = Intrinsics.areEqual(value.getGroup(), this) && !Intrinsics.areEqual(value.getGroup(), RuleGroup.None);

                if (isMyGroup) {
                    groupRules.add(value);
                }
            }

            List<ActionModel.Action> actions = new ArrayList<>();
            for (RuleType value : groupRules) {
                if (value.getStateOnly()) {
                    actions.add(value);
                }
            }
            return actions;
        }

        @Override
        public String getId() {
            return key;
        }
        @Override
        public int getLabelRes() {
            return labelRes;
        }

        private final String key;
        private final int labelRes;
        private final String defaultLogicalCondition;

        RuleGroup(String key, int labelRes, String defaultLogicalCondition) {
            this.key = key;
            this.labelRes = labelRes;
            this.defaultLogicalCondition = defaultLogicalCondition;
        }

        /**
         * getId and getKeyName both return key; getLabelRes and getLabelResId both return
         * labelRes.
         */
        public final String getKeyName() {
            return key;
        }

        public final int getLabelResId() {
            return labelRes;
        }

        /**
         * Returns "and" or "or", which LogicalCondition.Companion.fromType turns into a
         * LogicalCondition.
         */
        public final String getDefaultLogicalCondition() {
            return defaultLogicalCondition;
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Uses the same exact, case-sensitive scan as RuleType's findByKey, on the group key:
             * "bodyWords" gives BodyWords, while "body_words" throws NoSuchElementException.
             */
            public final RuleGroup findByKey(String type) {
                Intrinsics.checkParameterIsNotNull(type, "type");

                RuleGroup result = null;

                for (RuleGroup ruleGroup : RuleGroup.values()) {
                    if (Intrinsics.areEqual(ruleGroup.getKeyName(), type)) {
                        result = ruleGroup;
                        break;
                    }
                }
                if (result == null) {
                    throw new NoSuchElementException("Array contains no element matching the predicate.");
                }
                return result;
            }
        }
    }
}
