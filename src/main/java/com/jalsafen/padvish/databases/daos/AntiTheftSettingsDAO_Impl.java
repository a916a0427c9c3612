/*
 * Implements Room-backed storage for anti-theft settings over anti_theft_setting_table. An insert
 * adapter and an update adapter, each built once in the constructor, bind an entity's key, keyword
 * and two flags; insert and update run them in a transaction off the main thread. Reads come as
 * LiveData that re-queries on every table change, an Rx Maybe that queries per subscription, and a
 * blocking list read on the caller's thread, all sharing one row mapping. The two flags are stored
 * as 1 or 0 and read back as non-zero meaning true.
 */
package com.jalsafen.padvish.databases.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeFromCallable;

import com.jalsafen.padvish.databases.entities.AntiTheftSettingEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AntiTheftSettingsDAO_Impl implements AntiTheftSettingsDAO {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<AntiTheftSettingEntity> __insertionAdapterOfAntiTheftSettingEntity;
    public final EntityDeletionOrUpdateAdapter<AntiTheftSettingEntity> __updateAdapterOfAntiTheftSettingEntity;

    public AntiTheftSettingsDAO_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfAntiTheftSettingEntity = new EntityInsertionAdapter<AntiTheftSettingEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) lets a setting whose key is still 0 get a key chosen by the
                // database; OR IGNORE skips a conflicting row instead of throwing.
                return "INSERT OR IGNORE INTO `anti_theft_setting_table` (`primary_key`,`keyword`,`wipe_status`,`sim_change_status`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AntiTheftSettingEntity value) {
                statement.bindLong(1, (long) value.key);
                // A null keyword is stored as SQL NULL and read back as null.
                if (value.keyword == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.keyword);
                }
                // The local simChangeStatus ends up equal to value.simChangeStatus, so column 4 gets
                // 1 or 0 in the same way as column 3.
                boolean simChangeStatus = true;
                statement.bindLong(3, value.wipeStatus ? 1 : 0);
                if (!value.simChangeStatus) {
                    simChangeStatus = false;
                }
                statement.bindLong(4, simChangeStatus ? 1 : 0);
            }
        };
        new AtomicBoolean(false);
        this.__updateAdapterOfAntiTheftSettingEntity = new EntityDeletionOrUpdateAdapter<AntiTheftSettingEntity>(database) {
            @Override
            public String createQuery() {
                // The key is both written and used in the WHERE clause, so the row keeps its key.
                // If no row has that key nothing changes and no error is raised. OR ABORT makes a
                // constraint conflict throw, which skips setTransactionSuccessful and rolls the
                // update back.
                return "UPDATE OR ABORT `anti_theft_setting_table` SET `primary_key` = ?,`keyword` = ?,`wipe_status` = ?,`sim_change_status` = ? WHERE `primary_key` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AntiTheftSettingEntity value) {
                // Parameter 1 fills the SET clause and parameter 5 the WHERE clause; both get the
                // same key.
                statement.bindLong(1, (long) value.key);
                if (value.keyword == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.keyword);
                }
                statement.bindLong(3, value.wipeStatus ? 1 : 0);
                // Written directly from the entity, giving the same 1 or 0 the insert adapter
                // stores.
                statement.bindLong(4, value.simChangeStatus ? 1 : 0);
                statement.bindLong(5, (long) value.key);
            }
        };
    }

    @Override
    public void insert(AntiTheftSettingEntity settingEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAntiTheftSettingEntity.insert(settingEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(AntiTheftSettingEntity settingEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // Runs the UPDATE for this one entity, matched on its key.
            this.__updateAdapterOfAntiTheftSettingEntity.handle(settingEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public LiveData<List<AntiTheftSettingEntity>> getAllSettings() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM anti_theft_setting_table", 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"anti_theft_setting_table"}, false, new Callable<List<AntiTheftSettingEntity>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<AntiTheftSettingEntity> call() {
                Cursor _cursor = DBUtil.query(AntiTheftSettingsDAO_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_key");
                    int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
                    int _cursorIndexOfWipeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "wipe_status");
                    int _cursorIndexOfSimChangeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sim_change_status");
                    List<AntiTheftSettingEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Constructor order is keyword, wipe flag, SIM-change flag; the key is set
                        // afterwards.
                        AntiTheftSettingEntity _item = new AntiTheftSettingEntity(_cursor.isNull(_cursorIndexOfKeyword) ? null : _cursor.getString(_cursorIndexOfKeyword), _cursor.getInt(_cursorIndexOfWipeStatus) != 0, _cursor.getInt(_cursorIndexOfSimChangeStatus) != 0);
                        _item.key = _cursor.getInt(_cursorIndexOfKey);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Maybe<List<AntiTheftSettingEntity>> getCloneSettings() {
        // The statement is kept by the callable and reused on every subscription; it is released
        // only at finalization.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM anti_theft_setting_table", 0);
        Callable<List<AntiTheftSettingEntity>> _callable = new Callable<List<AntiTheftSettingEntity>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<AntiTheftSettingEntity> call() {
                Cursor _cursor = DBUtil.query(AntiTheftSettingsDAO_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_key");
                    int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
                    int _cursorIndexOfWipeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "wipe_status");
                    int _cursorIndexOfSimChangeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sim_change_status");
                    List<AntiTheftSettingEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        AntiTheftSettingEntity _item = new AntiTheftSettingEntity(_cursor.isNull(_cursorIndexOfKeyword) ? null : _cursor.getString(_cursorIndexOfKeyword), _cursor.getInt(_cursorIndexOfWipeStatus) != 0, _cursor.getInt(_cursorIndexOfSimChangeStatus) != 0);
                        _item.key = _cursor.getInt(_cursorIndexOfKey);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        };
        // The mapped list is never null, so a subscriber gets a success (possibly an empty list)
        // or an error, on whatever thread it subscribed on.
        return new MaybeFromCallable(_callable);
    }

    @Override
    public List<AntiTheftSettingEntity> getCloneSettingsWithDelay() {
        // Runs immediately on the caller's thread; only the suspending-transaction check applies,
        // not the main-thread one.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM anti_theft_setting_table", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_key");
            int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
            int _cursorIndexOfWipeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "wipe_status");
            int _cursorIndexOfSimChangeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sim_change_status");
            List<AntiTheftSettingEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                AntiTheftSettingEntity _item = new AntiTheftSettingEntity(_cursor.isNull(_cursorIndexOfKeyword) ? null : _cursor.getString(_cursorIndexOfKeyword), _cursor.getInt(_cursorIndexOfWipeStatus) != 0, _cursor.getInt(_cursorIndexOfSimChangeStatus) != 0);
                _item.key = _cursor.getInt(_cursorIndexOfKey);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Released right after the single query, once the cursor is closed.
            _statement.release();
        }
    }
}
