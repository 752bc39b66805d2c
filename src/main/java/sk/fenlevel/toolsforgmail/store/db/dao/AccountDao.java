/*
 * Declares account queries: list all accounts or only initialized ones, look one up by name,
 * insert one or several, and update an AccountEntity.
 */
package sk.fenlevel.toolsforgmail.store.db.dao;

import java.util.List;

import sk.fenlevel.toolsforgmail.store.db.entity.AccountEntity;

/**
 * Interface for DB queries.
 */
public interface AccountDao {

    List<AccountEntity> getAll();

    List<AccountEntity> getAllInitialized();

    AccountEntity getByName(String name);

    void insertAll(AccountEntity... entities);

    void insert(AccountEntity account);

    void update(AccountEntity account);
}
