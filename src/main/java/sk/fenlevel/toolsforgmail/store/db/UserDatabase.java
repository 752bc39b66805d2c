package sk.fenlevel.toolsforgmail.store.db;

import android.arch.b.b.f_2;

import sk.fenlevel.toolsforgmail.store.db.dao.ActionDao;
import sk.fenlevel.toolsforgmail.store.db.dao.ActionMessageQueueDao;
import sk.fenlevel.toolsforgmail.store.db.dao.AutomationDao;
import sk.fenlevel.toolsforgmail.store.db.dao.AutomationQueueDao;
import sk.fenlevel.toolsforgmail.store.db.dao.ItemDao;
import sk.fenlevel.toolsforgmail.store.db.dao.LabelDao;
import sk.fenlevel.toolsforgmail.store.db.dao.MessageBundleDao;
import sk.fenlevel.toolsforgmail.store.db.dao.MessageDao;
import sk.fenlevel.toolsforgmail.store.db.dao.MessagePartDao;
import sk.fenlevel.toolsforgmail.store.db.dao.MessageQueueDao;
import sk.fenlevel.toolsforgmail.store.db.dao.RuleDao;
import sk.fenlevel.toolsforgmail.store.db.dao.RuleDao2;

/**
 * Any concrete subclass has to implement every DAO getter declared here.
 */
public abstract class UserDatabase extends f_2 {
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
  public abstract MessagePartDao messagePartDao();

  /**
   * Get item dao
   */
  public abstract ItemDao itemDao();

  /**
   * Get message bundle dao
   */
  public abstract MessageBundleDao messageBundleDao();

  /**
   * Get automation dao
   */
  public abstract AutomationDao automationDao();

  /**
   * RuleDao2 and RuleDao are separate getters; each can return its own DAO instance.
   */
  public abstract RuleDao2 ruleDao2();

  public abstract ActionDao actionDao();

  public abstract RuleDao ruleDao();

  public abstract MessageQueueDao messageQueueDao();

  public abstract ActionMessageQueueDao actionMessageQueueDao();

  public abstract AutomationQueueDao automationQueueDao();
}
