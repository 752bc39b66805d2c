package sk.fenlevel.toolsforgmail.store.db.dao;

import java.util.List;

import sk.fenlevel.toolsforgmail.store.db.entity.LabelEntity;

public interface LabelDao {
    List<LabelEntity> getAllLabels();

    /**
     * The implementation returns null when no label has the given name.
     */
    LabelEntity getLabelByName(String labelName);

    void insertLabels(List<LabelEntity> labels);

    void deleteAllLabels();
}
