/*
 * Converts between stored automation rows and in-memory models. toAutomation takes an
 * AutomationBundle and turns each action and rule entity into a model through the injected
 * factories, putting the entity's database id and uuid back on each. It then hands the rule list
 * to the tree builder, which picks the root. The reverse methods turn an action or rule model into
 * an entity tagged with a caller-given automation id, with the model's data taken from toJson.
 * Null arguments are rejected by Kotlin intrinsics checks.
 */
package sk.fenlevel.toolsforgmail.store.db.mapping;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import sk.fenlevel.toolsforgmail.app.automation.base.ActionDbAdapter;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseActionFactory;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseActionModel;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleFactory;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleModel;
import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel;
import sk.fenlevel.toolsforgmail.model.AutomationModel;
import sk.fenlevel.toolsforgmail.rules.RuleTreeBuilder;
import sk.fenlevel.toolsforgmail.store.db.entity.ActionEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.AutomationBundle;
import sk.fenlevel.toolsforgmail.store.db.entity.RuleEntity;

/**
 * Builds {@link AutomationModel} from database entities {@link AutomationBundle}
 * and converts actions and rules back to database entities.
 */
public final class AutomationMapper {

    /**
     * Turns an entity's type string and data into a concrete action model.
     */
    private final BaseActionFactory actionFactory;
    /**
     * Turns an entity's type string and data into a concrete rule model.
     */
    private final BaseRuleFactory ruleFactory;
    private final RuleTreeBuilder treeBuilder;

    public AutomationMapper(BaseActionFactory actionFactory, BaseRuleFactory ruleFactory,
            RuleTreeBuilder treeBuilder) {
        Intrinsics.checkParameterIsNotNull(actionFactory, "actionFactory");
        Intrinsics.checkParameterIsNotNull(ruleFactory, "ruleFactory");
        Intrinsics.checkParameterIsNotNull(treeBuilder, "treeBuilder");
        this.actionFactory = actionFactory;
        this.ruleFactory = ruleFactory;
        this.treeBuilder = treeBuilder;
    }

    public final ActionDbAdapter<?> toAction(ActionEntity entity) {
        Intrinsics.checkParameterIsNotNull(entity, "entity");
        // The factory sees only the type and data, so the model it builds lacks the row's identity
        // until the next step.
        final ActionDbAdapter adapter = actionFactory.create(entity.getType(), entity.getData());
        // Replaces the base model with a copy that carries the entity's id and uuid, so a later
        // save targets the same row.
        adapter.setBaseModel(((BaseActionModel) adapter.getBaseModel()).copy(entity.getId(), entity.getUuid()));
        return adapter;
    }

    public final RuleAutomationModel<?> toRule(RuleEntity entity) {
        Intrinsics.checkParameterIsNotNull(entity, "entity");
        // As with actions, the rule is built from type and data, then given its stored id and
        // uuid.
        final RuleAutomationModel automationRule = ruleFactory.create(entity.getType(), entity.getData());
        automationRule.setBaseModel(BaseRuleModel.copy((BaseRuleModel) automationRule.getBaseModel(),
                entity.getId(), entity.getUuid(), null, 4, null));
        return automationRule;
    }

    public final AutomationModel toAutomation(AutomationBundle entity) {
        Intrinsics.checkParameterIsNotNull(entity, "entity");
        Iterable<ActionEntity> actionEntities = entity.getActions();
        // Sized to the entity count when the source is a Collection, otherwise to a default of 10.
        Collection actionCollection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(actionEntities, 10));
        for (ActionEntity actionEntity : actionEntities) {
            actionCollection.add(toAction(actionEntity));
        }
        List actions = (List) actionCollection;
        Iterable<RuleEntity> ruleEntities = entity.getRules();
        Collection ruleCollection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(ruleEntities, 10));
        for (RuleEntity ruleEntity : ruleEntities) {
            ruleCollection.add(toRule(ruleEntity));
        }
        List rules = (List) ruleCollection;
        // Rules are passed as a flat list; the tree builder picks the root, and the actions stay a
        // flat list.
        return new AutomationModel(entity.getAutomation(), treeBuilder.findRoot(rules), actions);
    }

    public final ActionEntity toActionEntity(ActionDbAdapter<?> action, String automationId, boolean newUuid) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        Intrinsics.checkParameterIsNotNull(automationId, "automationId");
        // The automation id comes from the caller, not from the action, so an action can be
        // written under another automation.
        ActionEntity entity = new ActionEntity(action.getBaseModel().getDatabaseId(),
                action.getBaseModel().getUuid(), automationId, action.getType(), action.getGroup(), action.toJson(), 0);
        // With newUuid the entity gets a fresh random UUID in place of the action's own.
        if (newUuid) {
            String uuid = UUID.randomUUID().toString();
            Intrinsics.checkExpressionValueIsNotNull(uuid, "UUID.randomUUID().toString()");
            entity = ActionEntity.copy$default(entity, 0L, uuid, null, null, null, null, 0, 124, null);
        }
        return entity;
    }

    public final RuleEntity toRuleEntity(RuleAutomationModel<?> rule, String automationId) {
        Intrinsics.checkParameterIsNotNull(rule, "rule");
        Intrinsics.checkParameterIsNotNull(automationId, "automationId");
        // Copies id, uuid and parent id from the base model; type, group and JSON data come from
        // the rule itself.
        return new RuleEntity(rule.getBaseModel().getId(), rule.getBaseModel().getUuid(), automationId,
                rule.getType(), rule.getBaseModel().getParentId(), rule.getGroup(), rule.toJson());
    }

    /**
     * Keeps the action's existing uuid.
     */
    public final ActionEntity toActionEntity(ActionDbAdapter<?> action, String automationId) {
        return toActionEntity(action, automationId, false);
    }

    // newUuid falls back to false when bit 2 of the mask is set
    public static ActionEntity toActionEntity$default(AutomationMapper mapper, ActionDbAdapter action,
            String automationId, boolean newUuid, int mask, Object marker) {
        AutomationMapper automationMapper = mapper;
        if ((mask & 4) != 0) {
            newUuid = false;
        }
        return automationMapper.toActionEntity(action, automationId, newUuid);
    }
}
