/*
 * Declares label storage: list every label, find one by name, insert a batch, and clear all
 * labels.
 */
package sk.fenlevel.toolsforgmail.store.db.dao;

import java.util.List;

import sk.fenlevel.toolsforgmail.store.db.entity.LabelEntity;

public interface LabelDao {
    List<LabelEntity> getAll();

    LabelEntity findByName(String labelName);

    void insertAll(List<LabelEntity> labels);

    void deleteAll();
}
