/*
 * Implements Room-backed storage for anti-theft contacts over anti_theft_contact_table. Insert and
 * delete use adapters built once in the constructor and run inside a transaction off the main
 * thread. Reads come in three forms that share the same row mapping: LiveData that re-queries
 * whenever the table changes, an Rx Maybe that queries on subscription, and a blocking call that
 * queries at once on the caller's thread. Observable and Maybe readers keep their query object
 * until the callable is finalized, while the blocking reader releases it straight away.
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

import com.jalsafen.padvish.databases.entities.AntiTheftContactEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AntiTheftContactsDAO_Impl implements AntiTheftContactsDAO {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<AntiTheftContactEntity> __insertionAdapterOfAntiTheftContactEntity;
    public final EntityDeletionOrUpdateAdapter<AntiTheftContactEntity> __deletionAdapterOfAntiTheftContactEntity;

    public AntiTheftContactsDAO_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfAntiTheftContactEntity = new EntityInsertionAdapter<AntiTheftContactEntity>(database) {
            @Override
            public String createQuery() {
                // A key of 0 is turned into NULL by nullif so the database can assign one; OR
                // IGNORE drops a row that breaks a constraint without an error.
                return "INSERT OR IGNORE INTO `anti_theft_contact_table` (`primary_key`,`trusted_contact`,`trusted_type`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AntiTheftContactEntity value) {
                statement.bindLong(1, (long) value.key);
                // A null contact is written as SQL NULL; the readers check isNull and give back
                // null.
                if (value.trustedContact == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.trustedContact);
                }
                // The type is stored unchanged as an integer, the same value
                // getAllTrustedContactsByType compares against.
                statement.bindLong(3, (long) value.trustedType);
            }
        };
        this.__deletionAdapterOfAntiTheftContactEntity = new EntityDeletionOrUpdateAdapter<AntiTheftContactEntity>(database) {
            @Override
            public String createQuery() {
                // Deletes by key only; the contact and type on the entity are not consulted.
                return "DELETE FROM `anti_theft_contact_table` WHERE `primary_key` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AntiTheftContactEntity value) {
                statement.bindLong(1, (long) value.key);
            }
        };
    }

    @Override
    public void insert(AntiTheftContactEntity contactEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.assertNotMainThread();
        // If handle or insert throws, setTransactionSuccessful is skipped and endTransaction rolls
        // the write back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAntiTheftContactEntity.insert(contactEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(AntiTheftContactEntity contactEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfAntiTheftContactEntity.handle(contactEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public LiveData<List<AntiTheftContactEntity>> getAllTrustedContactsByType(final int trustedType) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM anti_theft_contact_table WHERE trusted_type = ?", 1);
        // The int type is bound as a long; only rows with exactly this value are returned.
        _statement.bindLong(1, (long) trustedType);
        // Re-runs the filtered query whenever anything in the table changes, not only rows of this
        // type.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"anti_theft_contact_table"}, false, new Callable<List<AntiTheftContactEntity>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<AntiTheftContactEntity> call() {
                Cursor _cursor = DBUtil.query(AntiTheftContactsDAO_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_key");
                    int _cursorIndexOfTrustedContact = CursorUtil.getColumnIndexOrThrow(_cursor, "trusted_contact");
                    int _cursorIndexOfTrustedType = CursorUtil.getColumnIndexOrThrow(_cursor, "trusted_type");
                    List<AntiTheftContactEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Constructor order is contact then type; the key is filled in afterwards
                        // from its own column.
                        AntiTheftContactEntity _item = new AntiTheftContactEntity(_cursor.isNull(_cursorIndexOfTrustedContact) ? null : _cursor.getString(_cursorIndexOfTrustedContact), _cursor.getInt(_cursorIndexOfTrustedType));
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
    public LiveData<List<AntiTheftContactEntity>> getAllTrustedContacts() {
        // Same rows and mapping as the filtered reader, without a WHERE clause.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM anti_theft_contact_table", 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"anti_theft_contact_table"}, false, new Callable<List<AntiTheftContactEntity>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<AntiTheftContactEntity> call() {
                Cursor _cursor = DBUtil.query(AntiTheftContactsDAO_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_key");
                    int _cursorIndexOfTrustedContact = CursorUtil.getColumnIndexOrThrow(_cursor, "trusted_contact");
                    int _cursorIndexOfTrustedType = CursorUtil.getColumnIndexOrThrow(_cursor, "trusted_type");
                    List<AntiTheftContactEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        AntiTheftContactEntity _item = new AntiTheftContactEntity(_cursor.isNull(_cursorIndexOfTrustedContact) ? null : _cursor.getString(_cursorIndexOfTrustedContact), _cursor.getInt(_cursorIndexOfTrustedType));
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
    public Maybe<List<AntiTheftContactEntity>> getCloneContacts() {
        // Nothing is queried here; the callable runs once per subscription and reuses this one
        // statement.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM anti_theft_contact_table", 0);
        Callable<List<AntiTheftContactEntity>> _callable = new Callable<List<AntiTheftContactEntity>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<AntiTheftContactEntity> call() {
                Cursor _cursor = DBUtil.query(AntiTheftContactsDAO_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_key");
                    int _cursorIndexOfTrustedContact = CursorUtil.getColumnIndexOrThrow(_cursor, "trusted_contact");
                    int _cursorIndexOfTrustedType = CursorUtil.getColumnIndexOrThrow(_cursor, "trusted_type");
                    List<AntiTheftContactEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        AntiTheftContactEntity _item = new AntiTheftContactEntity(_cursor.isNull(_cursorIndexOfTrustedContact) ? null : _cursor.getString(_cursorIndexOfTrustedContact), _cursor.getInt(_cursorIndexOfTrustedType));
                        _item.key = _cursor.getInt(_cursorIndexOfKey);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        };
        // The callable never returns null, so each subscription succeeds with a list (empty if the
        // table is empty) or errors. No thread check is made, so the query runs on whatever thread
        // the subscription runs on.
        return new MaybeFromCallable(_callable);
    }

    @Override
    public List<AntiTheftContactEntity> getCloneContactsWithDelay() {
        // Queries at once on the calling thread and returns the list directly; unlike insert and
        // delete there is no main-thread assertion here.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM anti_theft_contact_table", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_key");
            int _cursorIndexOfTrustedContact = CursorUtil.getColumnIndexOrThrow(_cursor, "trusted_contact");
            int _cursorIndexOfTrustedType = CursorUtil.getColumnIndexOrThrow(_cursor, "trusted_type");
            List<AntiTheftContactEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                AntiTheftContactEntity _item = new AntiTheftContactEntity(_cursor.isNull(_cursorIndexOfTrustedContact) ? null : _cursor.getString(_cursorIndexOfTrustedContact), _cursor.getInt(_cursorIndexOfTrustedType));
                _item.key = _cursor.getInt(_cursorIndexOfKey);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Released in finally because this statement is used for a single query, unlike the
            // readers that keep theirs alive.
            _statement.release();
        }
    }
}
