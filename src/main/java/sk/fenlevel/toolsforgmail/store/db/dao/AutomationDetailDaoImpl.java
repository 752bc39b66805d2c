/*
 * Reads automations from the automations table along with their actions and rules, and builds an
 * AutomationBundle for each one. getAll and get first read the parent rows inside a transaction.
 * For each row with a non-null uuid they create an empty action list and an empty rule list and
 * store them in two ArrayMaps under that uuid. loadActions and loadRules then run one IN query
 * each over those uuids and append the child rows to the stored lists. The bundles hold the same
 * list objects that sit in the maps, so the appends show up in the bundles; this is why the child
 * loads must run after the parent loop and before the result is returned.
 */
package sk.fenlevel.toolsforgmail.store.db.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import sk.fenlevel.toolsforgmail.store.db.entity.ActionEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.AutomationBundle;
import sk.fenlevel.toolsforgmail.store.db.entity.AutomationEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.RuleEntity;

/**
 * Holds only the database handle. Every query and map is created inside a call, so an instance
 * carries no query state from one call to the next.
 */
public class AutomationDetailDaoImpl implements AutomationDetailDao {

    private final RoomDatabase database;

    public AutomationDetailDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    // Fills the action lists in the map, keyed by automation uuid.
    private void loadActions(ArrayMap<String,ArrayList<ActionEntity>> map) {
        Set<String> ids = map.keySet();
        // An empty key set means there is nothing to match, so the method returns before any SQL
        // is built and never issues an IN clause with no placeholders.
        if (ids.isEmpty()) return;

        final StringBuilder _builder = StringUtil.newStringBuilder();
        _builder.append("SELECT id,uuid,automation_id,type,groups,data,position FROM `actions` WHERE automation_id IN (");
        final int _inputSize = ids.size();
        // Adds one ? per key, so for the keys a and b the SQL ends in automation_id IN (?,?).
        StringUtil.appendPlaceholders(_builder, _inputSize);
        _builder.append(")");
        final String _sql = _builder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Placeholders are 1-based and are bound in the key set's iteration order, the same set
        // whose size set the placeholder count.
        int _argIndex = 1;
        for (String item : ids) {
            if (item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, item);
            }
            _argIndex ++;
        }
        final Cursor _cursor = database.query(_stmt);
        try {
            final int _itemKeyIndex = _cursor.getColumnIndex("automation_id");
            // Without an automation_id column no row can be routed to a list, so the method
            // returns here; the finally block still closes the cursor.
            if (_itemKeyIndex == -1) return;

            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfAutomationId = _cursor.getColumnIndexOrThrow("automation_id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfGroups = _cursor.getColumnIndexOrThrow("groups");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");

            // The query has no ORDER BY, so actions are appended in whatever order the rows come
            // back. position is copied into each entity but is not used for sorting.
            while(_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey = _cursor.getString(_itemKeyIndex);
                    ArrayList<ActionEntity> _tmpCollection = map.get(_tmpKey);
                    // A row whose automation_id is not a key gets null from the map and is
                    // dropped. A matching row is appended to the same list object the bundle
                    // already holds, and the method never adds keys.
                    if (_tmpCollection != null) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpUuid;
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        final String _tmpAutomationId;
                        _tmpAutomationId = _cursor.getString(_cursorIndexOfAutomationId);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        final String _tmpGroups;
                        _tmpGroups = _cursor.getString(_cursorIndexOfGroups);
                        final String _tmpData;
                        _tmpData = _cursor.getString(_cursorIndexOfData);
                        final int _tmpPosition;
                        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                        final ActionEntity _item = new ActionEntity(_tmpId,_tmpUuid,_tmpAutomationId,_tmpType,_tmpGroups,_tmpData,_tmpPosition);
                        _tmpCollection.add(_item);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    // Fills the rule lists in the map, keyed by automation uuid.
    private void loadRules(ArrayMap<String,ArrayList<RuleEntity>> map) {
        // Works like loadActions on the rules table: the same IN query over the map's keys, and
        // the same skipping of null or unknown automation_id values.
        Set<String> ids = map.keySet();
        if (ids.isEmpty()) return;

        final StringBuilder _builder = StringUtil.newStringBuilder();
        _builder.append("SELECT id,uuid,automation_id,type,parent_id,groups,data FROM `rules` WHERE automation_id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_builder, _inputSize);
        _builder.append(")");
        final String _sql = _builder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String item : ids) {
            if (item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, item);
            }
            _argIndex ++;
        }

        final Cursor _cursor = database.query(_stmt);
        try {
            final int _itemKeyIndex = _cursor.getColumnIndex("automation_id");
            if (_itemKeyIndex == -1) return;

            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfAutomationId = _cursor.getColumnIndexOrThrow("automation_id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parent_id");
            final int _cursorIndexOfGroups = _cursor.getColumnIndexOrThrow("groups");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            while(_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey = _cursor.getString(_itemKeyIndex);
                    ArrayList<RuleEntity> _tmpCollection = map.get(_tmpKey);
                    if (_tmpCollection != null) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpUuid;
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        final String _tmpAutomationId;
                        _tmpAutomationId = _cursor.getString(_cursorIndexOfAutomationId);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        final String _tmpParentId;
                        // parent_id is read as a plain string and no tree is built here. Rules
                        // land flat in their automation's list in row order.
                        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                        final String _tmpGroups;
                        _tmpGroups = _cursor.getString(_cursorIndexOfGroups);
                        final String _tmpData;
                        _tmpData = _cursor.getString(_cursorIndexOfData);
                        final RuleEntity _item = new RuleEntity(_tmpId,_tmpUuid,_tmpAutomationId,_tmpType,_tmpParentId,_tmpGroups,_tmpData);
                        _tmpCollection.add(_item);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    @Override
    public List<AutomationBundle> getAll() {
        final String _sql = "SELECT * FROM automations";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // beginTransaction() comes first, with endTransaction() in the outer finally. The parent
        // query and both child loads all run between them, so they are bracketed together.
        database.beginTransaction();
        try {
            final Cursor _cursor = database.query(_statement);
            try {
                // Both maps start empty and gain one key for each distinct non-null uuid during
                // the row loop. They are the only input to loadActions and loadRules.
                final ArrayMap<String,ArrayList<ActionEntity>> _collectionActions = new ArrayMap<String,ArrayList<ActionEntity>>();
                final ArrayMap<String,ArrayList<RuleEntity>> _collectionRules = new ArrayMap<String,ArrayList<RuleEntity>>();
                final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
                final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                final int _cursorIndexOfEnabled = _cursor.getColumnIndexOrThrow("enabled");
                final int _cursorIndexOfUseRulesFrom = _cursor.getColumnIndexOrThrow("use_rules_from");
                final int _cursorIndexOfUseActionsFrom = _cursor.getColumnIndexOrThrow("use_actions_from");
                final int _cursorIndexOfGroup = _cursor.getColumnIndexOrThrow("group");
                // Sized to the row count, because each row yields exactly one bundle, including
                // rows whose entity ends up null.
                final List<AutomationBundle> _result = new ArrayList<AutomationBundle>(_cursor.getCount());
                while(_cursor.moveToNext()) {
                    final AutomationEntity _tmpAutomation;
                    // The entity is left null only when all seven columns are null. Any single
                    // non-null column is enough to build it, with null string columns passed
                    // through as null.
                    if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfUseRulesFrom) && _cursor.isNull(_cursorIndexOfUseActionsFrom) && _cursor.isNull(_cursorIndexOfGroup))) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpUuid;
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final boolean _tmpEnabled;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
                        // The flag is stored as an integer: 0 gives false, and any other value,
                        // such as 1 or 2, gives true.
                        _tmpEnabled = _tmp != 0;
                        final String _tmpUseRulesFrom;
                        _tmpUseRulesFrom = _cursor.getString(_cursorIndexOfUseRulesFrom);
                        final String _tmpUseActionsFrom;
                        _tmpUseActionsFrom = _cursor.getString(_cursorIndexOfUseActionsFrom);
                        final String _tmpGroup;
                        _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
                        _tmpAutomation = new AutomationEntity(_tmpId,_tmpUuid,_tmpName,_tmpEnabled,_tmpUseRulesFrom,_tmpUseActionsFrom,_tmpGroup);
                    } else {
                        _tmpAutomation = null;
                    }
                    final AutomationBundle _item = new AutomationBundle();
                    // A null uuid leaves actions and rules unassigned in this method, because
                    // there is no key to fetch children by.
                    if (! _cursor.isNull(_cursorIndexOfUuid)) {
                        final String _tmpUuid;
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        ArrayList<ActionEntity> _tmpActionsCollection = _collectionActions.get(_tmpUuid);
                        // If two rows share a uuid, the second row finds the first row's list.
                        // Both bundles then hold the same list, so children are loaded once and
                        // seen by both.
                        if (_tmpActionsCollection == null) {
                            _tmpActionsCollection = new ArrayList<ActionEntity>();
                            _collectionActions.put(_tmpUuid, _tmpActionsCollection);
                        }
                        _item.actions = _tmpActionsCollection;
                    }
                    // The uuid is read again for the rules map, so both maps always end up with
                    // the same key set.
                    if (! _cursor.isNull(_cursorIndexOfUuid)) {
                        final String _tmpUuid;
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        ArrayList<RuleEntity> _tmpRulesCollection = _collectionRules.get(_tmpUuid);
                        if (_tmpRulesCollection == null) {
                            _tmpRulesCollection = new ArrayList<RuleEntity>();
                            _collectionRules.put(_tmpUuid, _tmpRulesCollection);
                        }
                        _item.rules = _tmpRulesCollection;
                    }
                    _item.automation = _tmpAutomation;
                    _result.add(_item);
                }
                // Must follow the loop, because only now are all uuids known. Example: rows with
                // uuids a and b give keys a and b; an action row with automation_id a is appended
                // to the first bundle's actions, and one with automation_id c is dropped.
                loadActions(_collectionActions);
                loadRules(_collectionRules);
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                // The pooled query is released only after the cursor that read it is closed. The
                // transaction is ended afterwards, in the outer finally.
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public AutomationBundle get(String automationUuid) {
        final String _sql = "SELECT * FROM automations WHERE uuid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null uuid binds NULL, and in SQL uuid = NULL matches no row, so get(null) returns
        // null.
        if (automationUuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, automationUuid);
        }
        database.beginTransaction();
        try {
            final Cursor _cursor = database.query(_statement);
            try {
                final ArrayMap<String,ArrayList<ActionEntity>> _collectionActions = new ArrayMap<String,ArrayList<ActionEntity>>();
                final ArrayMap<String,ArrayList<RuleEntity>> _collectionRules = new ArrayMap<String,ArrayList<RuleEntity>>();
                final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
                final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                final int _cursorIndexOfEnabled = _cursor.getColumnIndexOrThrow("enabled");
                final int _cursorIndexOfUseRulesFrom = _cursor.getColumnIndexOrThrow("use_rules_from");
                final int _cursorIndexOfUseActionsFrom = _cursor.getColumnIndexOrThrow("use_actions_from");
                final int _cursorIndexOfGroup = _cursor.getColumnIndexOrThrow("group");
                final AutomationBundle _result;
                // moveToFirst reads a single row, so any further rows with the same uuid are
                // ignored and their children are never loaded.
                if(_cursor.moveToFirst()) {
                    final AutomationEntity _tmpAutomation;
                    if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfUseRulesFrom) && _cursor.isNull(_cursorIndexOfUseActionsFrom) && _cursor.isNull(_cursorIndexOfGroup))) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpUuid;
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final boolean _tmpEnabled;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
                        _tmpEnabled = _tmp != 0;
                        final String _tmpUseRulesFrom;
                        _tmpUseRulesFrom = _cursor.getString(_cursorIndexOfUseRulesFrom);
                        final String _tmpUseActionsFrom;
                        _tmpUseActionsFrom = _cursor.getString(_cursorIndexOfUseActionsFrom);
                        final String _tmpGroup;
                        _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
                        _tmpAutomation = new AutomationEntity(_tmpId,_tmpUuid,_tmpName,_tmpEnabled,_tmpUseRulesFrom,_tmpUseActionsFrom,_tmpGroup);
                    } else {
                        _tmpAutomation = null;
                    }
                    _result = new AutomationBundle();
                    if (! _cursor.isNull(_cursorIndexOfUuid)) {
                        final String _tmpUuid;
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        ArrayList<ActionEntity> _tmpActionsCollection = _collectionActions.get(_tmpUuid);
                        if (_tmpActionsCollection == null) {
                            _tmpActionsCollection = new ArrayList<ActionEntity>();
                            _collectionActions.put(_tmpUuid, _tmpActionsCollection);
                        }
                        _result.actions = _tmpActionsCollection;
                    }
                    if (! _cursor.isNull(_cursorIndexOfUuid)) {
                        final String _tmpUuid;
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        ArrayList<RuleEntity> _tmpRulesCollection = _collectionRules.get(_tmpUuid);
                        if (_tmpRulesCollection == null) {
                            _tmpRulesCollection = new ArrayList<RuleEntity>();
                            _collectionRules.put(_tmpUuid, _tmpRulesCollection);
                        }
                        _result.rules = _tmpRulesCollection;
                    }
                    _result.automation = _tmpAutomation;
                } else {
                    // Both maps stay empty on this branch, so the loads that follow return at
                    // once.
                    _result = null;
                }
                loadActions(_collectionActions);
                loadRules(_collectionRules);
                // Reached only when the child loads succeed; endTransaction() still runs in the
                // finally either way.
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }
}
