package sk.fenlevel.toolsforgmail.store.db.dao;

import android.arch.b.b.c_2;
import android.arch.b.b.f_2;
import android.arch.b.b.j;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import sk.fenlevel.toolsforgmail.store.db.entity.AutomationEntity;

/**
 * Room-style DAO for the automations table. Every update and delete matches rows by uuid, while
 * the numeric id is only used by insert and getById. Method names do not always say which column
 * they touch, so check the SQL for each one.
 */
public class AutomationDaoImpl implements AutomationDao2 {
    private final f_2 database;

    private final c_2<AutomationEntity> insertAdapter;

    private final j enableStatement;

    private final j deleteStatement;

    private final j useActionsFromStatement;

    private final j useRulesFromStatement;

    private final j nameStatement;

    public AutomationDaoImpl(f_2 database) {
        this.database = database;
        this.insertAdapter = new c_2<AutomationEntity>(database) {
            @Override
            public String a() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new row id. For
                // example, an entity with id 0 gets the next id, while one with id 5 is stored as
                // 5. OR ABORT makes a conflict on an existing id fail the insert instead of
                // replacing the row.
                return "INSERT OR ABORT INTO `automations`(`id`,`uuid`,`name`,`enabled`,`use_rules_from`,`use_actions_from`,`group`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void a(android.arch.b.a.f_2 statement, AutomationEntity entity) {
                // Bind positions 1 to 7 must follow the column list in the INSERT text. Reordering
                // either one without the other stores values in the wrong columns.
                statement.a(1, entity.getId());
                if (entity.getUuid() == null) {
                    statement.a(2);
                } else {
                    statement.a(2, entity.getUuid());
                }
                if (entity.getName() == null) {
                    statement.a(3);
                } else {
                    statement.a(3, entity.getName());
                }
                // The boolean is stored as 1 or 0. Readers treat any non-zero value as true.
                statement.a(4, entity.isEnabled() ? 1 : 0);
                if (entity.getUseRulesFrom() == null) {
                    statement.a(5);
                } else {
                    statement.a(5, entity.getUseRulesFrom());
                }
                if (entity.getUseActionsFrom() == null) {
                    statement.a(6);
                } else {
                    statement.a(6, entity.getUseActionsFrom());
                }
                if (entity.getGroup() == null) {
                    statement.a(7);
                } else {
                    statement.a(7, entity.getGroup());
                }
            }
        };
        this.enableStatement = new j(database) {
            @Override
            public String a() {
                        return "UPDATE automations SET enabled = ? WHERE uuid = ?";
                    }
        };
        this.deleteStatement = new j(database) {
            @Override
            public String a() {
                return "DELETE FROM automations WHERE uuid = ?";
            }
        };
        this.useActionsFromStatement = new j(database) {
            @Override
            public String a() {
                return "UPDATE automations SET use_actions_from = ? WHERE uuid = ?";
            }
        };
        this.useRulesFromStatement = new j(database) {
            @Override
            public String a() {
                return "UPDATE automations SET use_rules_from = ? WHERE uuid = ?";
            }
        };
        this.nameStatement = new j(database) {
            @Override
            public String a() {
                return "UPDATE automations SET name = ? WHERE uuid = ?";
            }
        };
    }

    @Override
    public long insert(final AutomationEntity rule) {
        // h() is reached only if the insert returns without throwing, and g() runs in every case.
        // Keep this order when adding steps.
        this.database.f();
        try {
            long result = this.insertAdapter.b(rule);
            database.h();
            return result;
        } finally {
            database.g();
        }
    }

    @Override
    public List<AutomationEntity> getAll() {
        // Column positions are looked up by name, so SELECT * does not depend on column order. A
        // missing column throws instead of reading the wrong field.
        final android.arch.b.b.i query = android.arch.b.b.i.a("SELECT * FROM automations", 0);
        Cursor cursor = this.database.a(query);
        try {
            final int cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int cursorIndexOfUuid = cursor.getColumnIndexOrThrow("uuid");
            final int cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            final int cursorIndexOfEnabled = cursor.getColumnIndexOrThrow("enabled");
            final int cursorIndexOfUseRulesFrom = cursor.getColumnIndexOrThrow("use_rules_from");
            final int cursorIndexOfUseActionsFrom = cursor.getColumnIndexOrThrow("use_actions_from");
            final int cursorIndexOfGroup = cursor.getColumnIndexOrThrow("group");
            // An empty table gives an empty list, never null.
            List<AutomationEntity> result = new ArrayList<AutomationEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                final AutomationEntity item;
                long tmpId;
                String tmpUuid;
                String tmpName;
                boolean tmpEnabled;
                String tmpUseRulesFrom;
                String tmpUseActionsFrom;
                String tmpGroup;
                tmpId = cursor.getLong(cursorIndexOfId);
                tmpUuid = cursor.getString(cursorIndexOfUuid);
                tmpName = cursor.getString(cursorIndexOfName);
                tmpEnabled = cursor.getInt(cursorIndexOfEnabled) != 0;
                tmpUseRulesFrom = cursor.getString(cursorIndexOfUseRulesFrom);
                tmpUseActionsFrom = cursor.getString(cursorIndexOfUseActionsFrom);
                tmpGroup = cursor.getString(cursorIndexOfGroup);
                item = new AutomationEntity(tmpId,tmpUuid,tmpName,tmpEnabled,tmpUseRulesFrom,tmpUseActionsFrom,tmpGroup);
                result.add(item);
            }
            return result;
        } finally {
            // The finally block closes the cursor and calls b() on the query even when reading a
            // row throws.
            cursor.close();
            query.b();
        }
    }

    @Override
    public List<AutomationEntity> findByName(String ruleUuid) {
        // This does not search by name. It returns rows whose use_rules_from or use_actions_from
        // equals the argument, so the same value is bound to both placeholders.
        final android.arch.b.b.i query = android.arch.b.b.i.a("SELECT * FROM automations WHERE use_rules_from = ? OR use_actions_from = ?", 2);
        // A null argument binds NULL. In SQL, "= NULL" is never true, so the result is an empty
        // list.
        if (ruleUuid == null) {
            query.a(1);
        } else {
            query.a(1, ruleUuid);
        }
        if (ruleUuid == null) {
            query.a(2);
        } else {
            query.a(2, ruleUuid);
        }
        Cursor cursor = this.database.a(query);
        try {
            final int cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int cursorIndexOfUuid = cursor.getColumnIndexOrThrow("uuid");
            final int cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            final int cursorIndexOfEnabled = cursor.getColumnIndexOrThrow("enabled");
            final int cursorIndexOfUseRulesFrom = cursor.getColumnIndexOrThrow("use_rules_from");
            final int cursorIndexOfUseActionsFrom = cursor.getColumnIndexOrThrow("use_actions_from");
            final int cursorIndexOfGroup = cursor.getColumnIndexOrThrow("group");
            List<AutomationEntity> result = new ArrayList<AutomationEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                final AutomationEntity item;
                long tmpId;
                String tmpUuid;
                String tmpName;
                boolean tmpEnabled;
                String tmpUseRulesFrom;
                String tmpUseActionsFrom;
                String tmpGroup;
                tmpId = cursor.getLong(cursorIndexOfId);
                tmpUuid = cursor.getString(cursorIndexOfUuid);
                tmpName = cursor.getString(cursorIndexOfName);
                tmpEnabled = cursor.getInt(cursorIndexOfEnabled) != 0;
                tmpUseRulesFrom = cursor.getString(cursorIndexOfUseRulesFrom);
                tmpUseActionsFrom = cursor.getString(cursorIndexOfUseActionsFrom);
                tmpGroup = cursor.getString(cursorIndexOfGroup);
                item = new AutomationEntity(tmpId,tmpUuid,tmpName,tmpEnabled,tmpUseRulesFrom,tmpUseActionsFrom,tmpGroup);
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            query.b();
        }
    }

    @Override
    public List<AutomationEntity> getByFlag(boolean flag) {
        // Only rows stored as exactly 1 (for true) or 0 (for false) match. Rows holding any other
        // value are never returned.
        final android.arch.b.b.i query = android.arch.b.b.i.a("SELECT * FROM automations WHERE enabled = ?", 1);

        query.a(1, flag ? 1 : 0);

        Cursor cursor = this.database.a(query);
        try {
            final int cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int cursorIndexOfUuid = cursor.getColumnIndexOrThrow("uuid");
            final int cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            final int cursorIndexOfEnabled = cursor.getColumnIndexOrThrow("enabled");
            final int cursorIndexOfUseRulesFrom = cursor.getColumnIndexOrThrow("use_rules_from");
            final int cursorIndexOfUseActionsFrom = cursor.getColumnIndexOrThrow("use_actions_from");
            final int cursorIndexOfGroup = cursor.getColumnIndexOrThrow("group");

            List<AutomationEntity> result = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                final AutomationEntity item;
                long tmpId;
                String tmpUuid;
                String tmpName;
                boolean tmpEnabled;
                String tmpUseRulesFrom;
                String tmpUseActionsFrom;
                String tmpGroup;
                tmpId = cursor.getLong(cursorIndexOfId);
                tmpUuid = cursor.getString(cursorIndexOfUuid);
                tmpName = cursor.getString(cursorIndexOfName);
                tmpEnabled = cursor.getInt(cursorIndexOfEnabled) != 0;
                tmpUseRulesFrom = cursor.getString(cursorIndexOfUseRulesFrom);
                tmpUseActionsFrom = cursor.getString(cursorIndexOfUseActionsFrom);
                tmpGroup = cursor.getString(cursorIndexOfGroup);
                item = new AutomationEntity(tmpId, tmpUuid, tmpName, tmpEnabled, tmpUseRulesFrom, tmpUseActionsFrom, tmpGroup);
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            query.b();
        }
    }

    @Override
    public AutomationEntity getById(Long id) {
        final android.arch.b.b.i query = android.arch.b.b.i.a("SELECT * FROM automations WHERE id = ?", 1);
        // A null id binds NULL and matches nothing, so the method returns null.
        if (id == null) {
            query.a(1);
        } else {
            query.a(1, id.longValue());
        }
        Cursor cursor = this.database.a(query);
        try {
            final int cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int cursorIndexOfUuid = cursor.getColumnIndexOrThrow("uuid");
            final int cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            final int cursorIndexOfEnabled = cursor.getColumnIndexOrThrow("enabled");
            final int cursorIndexOfUseRulesFrom = cursor.getColumnIndexOrThrow("use_rules_from");
            final int cursorIndexOfUseActionsFrom = cursor.getColumnIndexOrThrow("use_actions_from");
            final int cursorIndexOfGroup = cursor.getColumnIndexOrThrow("group");
            final AutomationEntity result;
            // Only the first row is read. The method returns null when no row matches.
            if(cursor.moveToFirst()) {
                final long tmpId;
                final String tmpUuid;
                final String tmpName;
                final boolean tmpEnabled;
                final String tmpUseRulesFrom;
                final String tmpUseActionsFrom;
                final String tmpGroup;
                tmpId = cursor.getLong(cursorIndexOfId);
                tmpUuid = cursor.getString(cursorIndexOfUuid);
                tmpName = cursor.getString(cursorIndexOfName);
                tmpEnabled = cursor.getInt(cursorIndexOfEnabled) != 0;
                tmpUseRulesFrom = cursor.getString(cursorIndexOfUseRulesFrom);
                tmpUseActionsFrom = cursor.getString(cursorIndexOfUseActionsFrom);
                tmpGroup = cursor.getString(cursorIndexOfGroup);
                result = new AutomationEntity(tmpId,tmpUuid,tmpName,tmpEnabled,tmpUseRulesFrom,tmpUseActionsFrom,tmpGroup);
            } else {
                result = null;
            }
            return result;
        } finally {
            cursor.close();
            query.b();
        }
    }

    @Override
    public void setStringValue(String uuid, String value) {
        final android.arch.b.a.f_2 stmt = this.useActionsFromStatement.c();
        database.f();
        try {
            if (value == null) {
                stmt.a(1);
            } else {
                stmt.a(1, value);
            }
            if (uuid == null) {
                stmt.a(2);
            } else {
                stmt.a(2, uuid);
            }
            // h() runs only after the update returns. g() and the release of stmt in the finally
            // block run even if it throws, and they run in that order.
            stmt.a();
            database.h();
        } finally {
            database.g();
            useActionsFromStatement.a(stmt);
        }
    }

    @Override
    public void setBooleanValue(String uuid, boolean flag) {
        final android.arch.b.a.f_2 stmt = this.enableStatement.c();
        database.f();
        try {
            stmt.a(1, flag ? 1 : 0);
            if (uuid == null) {
                stmt.a(2);
            } else {
                stmt.a(2, uuid);
            }
            stmt.a();
            database.h();
        } finally {
            database.g();
            enableStatement.a(stmt);
        }
    }

    @Override
    public void deleteByName(String oldName) {
        final android.arch.b.a.f_2 stmt = this.deleteStatement.c();
        database.f();
        try {
            if (oldName == null) {
                stmt.a(1);
            } else {
                stmt.a(1, oldName);
            }
            stmt.a();
            database.h();
        } finally {
            database.g();
            deleteStatement.a(stmt);
        }
    }

    @Override
    public void replaceStringValue(String oldName, String newName) {
        final android.arch.b.a.f_2 stmt = this.nameStatement.c();
        database.f();
        try {
            if (newName == null) {
                stmt.a(1);
            } else {
                stmt.a(1, newName);
            }
            if (oldName == null) {
                stmt.a(2);
            } else {
                stmt.a(2, oldName);
            }
            stmt.a();
            database.h();
        } finally {
            database.g();
            nameStatement.a(stmt);
        }
    }
}
