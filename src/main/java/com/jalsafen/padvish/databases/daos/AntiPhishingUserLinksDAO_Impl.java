/*
 * Implements Room-backed storage for anti-phishing user links. The constructor builds an insert
 * adapter and a delete adapter once; each turns an entity into bound SQL parameters, and
 * insert/delete run them inside a transaction off the main thread. The two readers return LiveData
 * that re-runs a SELECT whenever the invalidation tracker reports a write to
 * anti_phishing_user_link_table, and map each row back to an entity. Each reader's query object
 * lives as long as its callable and is released only when that callable is finalized.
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

import com.jalsafen.padvish.databases.entities.AntiPhishingUserLinkEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AntiPhishingUserLinksDAO_Impl implements AntiPhishingUserLinksDAO {
    /**
     * Database shared by both adapters and every query; all transactions and invalidation tracking
     * go through it.
     */
    public final RoomDatabase __db;
    /**
     * Built once and reused for every insert, so the compiled INSERT statement is not rebuilt per
     * call.
     */
    public final EntityInsertionAdapter<AntiPhishingUserLinkEntity> __insertionAdapterOfAntiPhishingUserLinkEntity;
    public final EntityDeletionOrUpdateAdapter<AntiPhishingUserLinkEntity> __deletionAdapterOfAntiPhishingUserLinkEntity;

    public AntiPhishingUserLinksDAO_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfAntiPhishingUserLinkEntity = new EntityInsertionAdapter<AntiPhishingUserLinkEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a key of 0 into NULL, so a new entity whose key is still 0
                // gets a key chosen by the database when the column is an integer primary key. OR
                // IGNORE makes a row that breaks a constraint be skipped silently instead of
                // throwing.
                return "INSERT OR IGNORE INTO `anti_phishing_user_link_table` (`primary_key`,`link_type`,`domain_name`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AntiPhishingUserLinkEntity value) {
                statement.bindLong(1, (long) value.key);
                // The boolean is stored as 1 or 0; the readers map any non-zero value back to
                // true.
                statement.bindLong(2, value.linkType ? 1 : 0);
                // A null domain name is written as SQL NULL, and the readers turn NULL back into
                // null.
                if (value.domainName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.domainName);
                }
            }
        };
        this.__deletionAdapterOfAntiPhishingUserLinkEntity = new EntityDeletionOrUpdateAdapter<AntiPhishingUserLinkEntity>(database) {
            @Override
            public String createQuery() {
                // Rows are matched by key alone, so the entity's other fields play no part in the
                // delete; an entity still holding key 0 removes only a row whose key is 0.
                return "DELETE FROM `anti_phishing_user_link_table` WHERE `primary_key` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AntiPhishingUserLinkEntity value) {
                statement.bindLong(1, (long) value.key);
            }
        };
    }

    @Override
    public void insert(AntiPhishingUserLinkEntity userLink) {
        // Both checks come before the transaction opens, so a call from the wrong context fails
        // before anything is written.
        this.__db.assertNotSuspendingTransaction();
        this.__db.assertNotMainThread();
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached; an exception from the adapter rolls the insert back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAntiPhishingUserLinkEntity.insert(userLink);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(AntiPhishingUserLinkEntity userLink) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.assertNotMainThread();
        // Same transaction pattern as insert: a failure inside handle skips
        // setTransactionSuccessful and the delete is rolled back.
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfAntiPhishingUserLinkEntity.handle(userLink);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public LiveData<List<AntiPhishingUserLinkEntity>> getAllUserLinks() {
        // Acquired once per call and kept by the callable for the whole life of the returned
        // LiveData rather than released after each run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM anti_phishing_user_link_table", 0);
        // The LiveData watches only this table name; the false flag means the callable is not
        // wrapped in a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"anti_phishing_user_link_table"}, false, new Callable<List<AntiPhishingUserLinkEntity>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<AntiPhishingUserLinkEntity> call() {
                // Runs each time the LiveData is active and the table has been invalidated,
                // reusing the same statement every time.
                Cursor _cursor = DBUtil.query(AntiPhishingUserLinksDAO_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_key");
                    int _cursorIndexOfLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "link_type");
                    int _cursorIndexOfDomainName = CursorUtil.getColumnIndexOrThrow(_cursor, "domain_name");
                    // Pre-sized to the row count; an empty table yields an empty list, never null.
                    List<AntiPhishingUserLinkEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        AntiPhishingUserLinkEntity _item = new AntiPhishingUserLinkEntity(_cursor.getInt(_cursorIndexOfLinkType) != 0, _cursor.isNull(_cursorIndexOfDomainName) ? null : _cursor.getString(_cursorIndexOfDomainName));
                        // The key is set after construction because the constructor takes only the
                        // link type and domain name.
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
    public LiveData<List<AntiPhishingUserLinkEntity>> getAllUserLinksByType(final boolean linkType) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM anti_phishing_user_link_table WHERE link_type = ?", 1);
        // The flag is bound as 1 or 0, matching the encoding the insert adapter writes, so true
        // selects rows stored as 1.
        _statement.bindLong(1, linkType ? 1 : 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"anti_phishing_user_link_table"}, false, new Callable<List<AntiPhishingUserLinkEntity>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<AntiPhishingUserLinkEntity> call() {
                Cursor _cursor = DBUtil.query(AntiPhishingUserLinksDAO_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_key");
                    int _cursorIndexOfLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "link_type");
                    int _cursorIndexOfDomainName = CursorUtil.getColumnIndexOrThrow(_cursor, "domain_name");
                    List<AntiPhishingUserLinkEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        AntiPhishingUserLinkEntity _item = new AntiPhishingUserLinkEntity(_cursor.getInt(_cursorIndexOfLinkType) != 0, _cursor.isNull(_cursorIndexOfDomainName) ? null : _cursor.getString(_cursorIndexOfDomainName));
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
}
