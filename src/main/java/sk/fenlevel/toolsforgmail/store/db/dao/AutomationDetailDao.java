/*
 * Declares reads of AutomationBundle values: all bundles, or one selected by uuid.
 */
package sk.fenlevel.toolsforgmail.store.db.dao;

import java.util.List;

import sk.fenlevel.toolsforgmail.store.db.entity.AutomationBundle;

public interface AutomationDetailDao {
    List<AutomationBundle> getAll();

    AutomationBundle get(String uuid);
}
