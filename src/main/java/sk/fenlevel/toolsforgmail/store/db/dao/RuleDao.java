/*
 * Declares rule queries keyed by an automation id: group lookups, fetch by row id, uuid or root,
 * insert returning a long, update, and deletion of one rule or of every rule of an automation.
 */
package sk.fenlevel.toolsforgmail.store.db.dao;

import java.util.List;

import sk.fenlevel.toolsforgmail.store.db.entity.RuleEntity;

/**
 * Interface for DB queries of rules.
 */
public interface RuleDao {

    List<RuleEntity> getRulesInGroup(String group, String automationId);

    RuleEntity getFirstInGroup(String group, String automationId);

    RuleEntity getRuleByRowId(long id, String automationId);

    RuleEntity getRule(String uuid, String automationId);

    RuleEntity getRootRule(String automationId);

    void delete(RuleEntity rule);

    long insert(RuleEntity rule);

    void update(RuleEntity rule);

    void deleteForAutomation(String automationId);
}
