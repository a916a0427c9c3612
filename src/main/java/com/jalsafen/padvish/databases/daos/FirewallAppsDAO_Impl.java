package com.jalsafen.padvish.databases.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalsafen.padvish.databases.entities.FirewallAppEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for firewall_app_table; column names and bind indices must match FirewallAppEntity.
 */
public final class FirewallAppsDAO_Impl implements FirewallAppsDAO {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<FirewallAppEntity> __insertionAdapterOfFirewallAppEntity;

    public final SharedSQLiteStatement __preparedStmtOfClearTable;

    public FirewallAppsDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFirewallAppEntity = new EntityInsertionAdapter<FirewallAppEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `firewall_app_table` (`primary_key`,`package_name`,`app_name`,`system`,`internet`,`enabled`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FirewallAppEntity value) {
                statement.bindLong(1, value.key);
                if (value.packageName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.packageName);
                }
                if (value.appName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.appName);
                }
                statement.bindLong(4, value.system ? 1 : 0);
                statement.bindLong(5, value.internet ? 1 : 0);
                statement.bindLong(6, value.enabled ? 1 : 0);
            }
        };
        this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM firewall_app_table";
            }
        };
    }

    public static List<FirewallAppEntity> __readRows(Cursor _cursor) {
        final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_key");
        final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
        final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
        final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
        final int _cursorIndexOfInternet = CursorUtil.getColumnIndexOrThrow(_cursor, "internet");
        final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
        final List<FirewallAppEntity> _result = new ArrayList<FirewallAppEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            final FirewallAppEntity _item = new FirewallAppEntity(
                    _cursor.isNull(_cursorIndexOfPackageName) ? null : _cursor.getString(_cursorIndexOfPackageName),
                    _cursor.isNull(_cursorIndexOfAppName) ? null : _cursor.getString(_cursorIndexOfAppName),
                    _cursor.getInt(_cursorIndexOfSystem) != 0, _cursor.getInt(_cursorIndexOfInternet) != 0,
                    _cursor.getInt(_cursorIndexOfEnabled) != 0);
            _item.key = _cursor.getInt(_cursorIndexOfKey);
            _result.add(_item);
        }
        return _result;
    }

    @Override
    public void insert(FirewallAppEntity appEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfFirewallAppEntity.insert(appEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearTable() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearTable.release(_stmt);
        }
    }

    @Override
    public LiveData<List<FirewallAppEntity>> getAllLiveApps() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM firewall_app_table", 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"firewall_app_table"}, false, new Callable<List<FirewallAppEntity>>() {
            @Override
            public List<FirewallAppEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    return __readRows(_cursor);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<FirewallAppEntity> getNudeApps(String packageName) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM firewall_app_table WHERE package_name = ?", 1);
        if (packageName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, packageName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            return __readRows(_cursor);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
