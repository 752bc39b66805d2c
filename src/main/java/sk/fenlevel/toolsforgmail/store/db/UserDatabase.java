/*
 * Declares a Room database as a set of abstract DAO accessors over labels, messages, message
 * parts, contacts, bundles, automations and their details, actions, rules and several queues. Each
 * accessor is left to a concrete subclass to supply.
 */
package sk.fenlevel.toolsforgmail.store.db;

import android.arch.persistence.room.RoomDatabase;

import sk.fenlevel.toolsforgmail.store.db.dao.ActionDao;
import sk.fenlevel.toolsforgmail.store.db.dao.ActionMessageQueueDao;
import sk.fenlevel.toolsforgmail.store.db.dao.AutomationDao;
import sk.fenlevel.toolsforgmail.store.db.dao.AutomationQueueDao;
import sk.fenlevel.toolsforgmail.store.db.dao.MessageContactDao;
import sk.fenlevel.toolsforgmail.store.db.dao.LabelDao;
import sk.fenlevel.toolsforgmail.store.db.dao.MessageBundleDao;
import sk.fenlevel.toolsforgmail.store.db.dao.MessageDao;
import sk.fenlevel.toolsforgmail.store.db.dao.MessagePartDao;
import sk.fenlevel.toolsforgmail.store.db.dao.MessageQueueDao;
import sk.fenlevel.toolsforgmail.store.db.dao.RuleDao;
import sk.fenlevel.toolsforgmail.store.db.dao.AutomationDetailDao;

/**
 * Accessor names do not always match their DAO types; for example, messageBodyDao returns a
 * MessagePartDao and messageDetailDao returns a MessageBundleDao, so go by the return type.
 */
public abstract class UserDatabase extends RoomDatabase {
  /**
   * Get label dao
   */
  public abstract LabelDao labelDao();

  /**
   * Get message dao
   */
  public abstract MessageDao messageDao();

  /**
   * Get message part dao
   */
  public abstract MessagePartDao messageBodyDao();

  /**
   * Get item dao
   */
  public abstract MessageContactDao messageContactDao();

  /**
   * Get message bundle dao
   */
  public abstract MessageBundleDao messageDetailDao();

  /**
   * Get automation dao
   */
  public abstract AutomationDao automationDao();

  /**
   * Get automation detail dao
   */
  public abstract AutomationDetailDao automationDetailDao();

  public abstract ActionDao actionDao();

  public abstract RuleDao ruleDao();

  public abstract MessageQueueDao messageQueueDao();

  public abstract ActionMessageQueueDao actionMessageQueueDao();

  public abstract AutomationQueueDao createAutomatioQueuenDao();
}
