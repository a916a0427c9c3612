/*
 * Implements the anti-phishing transaction store on Room. The constructor prepares four reusable
 * statements held in fields: an insert and an update that bind all eight columns, a delete by key,
 * and a shared range delete. Each write wraps its statement in a transaction that rolls back when
 * the statement throws. Both reads bind their arguments at once and return LiveData, which reruns
 * the select whenever the table changes while it is observed and maps the rows back into entities.
 */
package com.jalsafen.padvish.databases.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalsafen.padvish.databases.converters.DateConverter;
import com.jalsafen.padvish.databases.entities.AntiPhishingTransactionEntity;
import com.jalsafen.padvish.utilities.enums.AntiPhishingTransactionType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class AntiPhishingTransactionsDAO_Impl implements AntiPhishingTransactionsDAO {
    /**
     * Database handle used by every adapter, by the shared statement and by both reads.
     */
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<AntiPhishingTransactionEntity> __insertionAdapterOfAntiPhishingTransactionEntity;

    public final EntityDeletionOrUpdateAdapter<AntiPhishingTransactionEntity> __deletionAdapterOfAntiPhishingTransactionEntity;

    public final EntityDeletionOrUpdateAdapter<AntiPhishingTransactionEntity> __updateAdapterOfAntiPhishingTransactionEntity;

    /**
     * One compiled range-delete statement, reused across clearTable calls through acquire and
     * release.
     */
    public final SharedSQLiteStatement __preparedStmtOfClearTable;

    public AntiPhishingTransactionsDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAntiPhishingTransactionEntity = new EntityInsertionAdapter<AntiPhishingTransactionEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif maps a key of 0 to NULL, and OR IGNORE drops a row that breaks a
                // constraint without an exception, so insert gives no sign when nothing was
                // written.
                return "INSERT OR IGNORE INTO `anti_phishing_transaction_table` (`primary_key`,`transaction_type`,`domain_name`,`web_address`,`network_ip`,`occurrence_time`,`browser_name`,`browser_package_name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AntiPhishingTransactionEntity value) {
                // The binding order must match the eight column names in the query text above; the
                // string columns and the converted date bind NULL when absent, while the
                // transaction type is dereferenced and so must not be null.
                statement.bindLong(1, value.key);
                statement.bindLong(2, value.transactionType.value);
                if (value.domainName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.domainName);
                }
                if (value.webAddress == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.webAddress);
                }
                if (value.networkIP == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.networkIP);
                }
                final Long _tmp;
                _tmp = DateConverter.dateToTimestamp(value.occurrenceTime);
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmp);
                }
                if (value.browserName == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.browserName);
                }
                if (value.browserPackageName == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.browserPackageName);
                }
            }
        };
        // Deletion and update share the same adapter type and differ only in their SQL and in
        // which parameters they bind.
        this.__deletionAdapterOfAntiPhishingTransactionEntity = new EntityDeletionOrUpdateAdapter<AntiPhishingTransactionEntity>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched on the key alone; the entity's other fields are ignored, and a
                // key that matches no row deletes nothing.
                return "DELETE FROM `anti_phishing_transaction_table` WHERE `primary_key` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AntiPhishingTransactionEntity value) {
                statement.bindLong(1, value.key);
            }
        };
        this.__updateAdapterOfAntiPhishingTransactionEntity = new EntityDeletionOrUpdateAdapter<AntiPhishingTransactionEntity>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw, which skips
                // setTransactionSuccessful in update. The row is found by its key, and the key
                // column is rewritten with the same value.
                return "UPDATE OR ABORT `anti_phishing_transaction_table` SET `primary_key` = ?,`transaction_type` = ?,`domain_name` = ?,`web_address` = ?,`network_ip` = ?,`occurrence_time` = ?,`browser_name` = ?,`browser_package_name` = ? WHERE `primary_key` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AntiPhishingTransactionEntity value) {
                statement.bindLong(1, value.key);
                statement.bindLong(2, value.transactionType.value);
                if (value.domainName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.domainName);
                }
                if (value.webAddress == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.webAddress);
                }
                if (value.networkIP == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.networkIP);
                }
                final Long _tmp;
                _tmp = DateConverter.dateToTimestamp(value.occurrenceTime);
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmp);
                }
                if (value.browserName == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.browserName);
                }
                if (value.browserPackageName == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.browserPackageName);
                }
                // Parameter 9 is the WHERE key and takes the same value as parameter 1, so an
                // update can never move a row to a different key.
                statement.bindLong(9, value.key);
            }
        };
        // SharedSQLiteStatement compiles the query lazily and hands the same statement object out
        // again when it is not already in use.
        this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Both dates are bound on each clearTable call; BETWEEN includes both ends.
                final String _query = "DELETE FROM anti_phishing_transaction_table WHERE occurrence_time BETWEEN ? AND ? ";
                return _query;
            }
        };
    }

    @Override
    public void insert(AntiPhishingTransactionEntity transactionEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        // The adapter call sits between begin and the success mark, so an exception leaves the
        // transaction unmarked and endTransaction rolls it back.
        try {
            __insertionAdapterOfAntiPhishingTransactionEntity.insert(transactionEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(AntiPhishingTransactionEntity transactionEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows changed, which is discarded here; an entity whose
            // key matches no row changes nothing and raises no error.
            __updateAdapterOfAntiPhishingTransactionEntity.handle(transactionEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(AntiPhishingTransactionEntity transactionEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // As with update, the count of deleted rows is dropped, so callers cannot tell whether
            // the row existed.
            __deletionAdapterOfAntiPhishingTransactionEntity.handle(transactionEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearTable(Date logsBeginDate, Date logsEndDate) {
        __db.assertNotSuspendingTransaction();
        // The shared statement taken here must be given back; release sits in the finally below,
        // after endTransaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
        int _argIndex = 1;
        final Long _tmp;
        // A date that the converter maps to null binds NULL; BETWEEN against NULL is never true,
        // so that call deletes nothing.
        _tmp = DateConverter.dateToTimestamp(logsBeginDate);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        final Long _tmp_1;
        _tmp_1 = DateConverter.dateToTimestamp(logsEndDate);
        if (_tmp_1 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, _tmp_1);
        }
        // Binding happens before the transaction starts; only the execution runs inside it.
        __db.beginTransaction();
        try {
            // Deletes every row with begin <= occurrence_time <= end: for timestamps 1000 and
            // 2000, rows at 1000, 1500 and 2000 go and a row at 2001 stays. The returned count is
            // not used.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearTable.release(_stmt);
        }
    }

    @Override
    public LiveData<List<AntiPhishingTransactionEntity>> getAllTransactions(Date logsBeginDate,
            Date logsEndDate) {
        // The range is inclusive, and rows come newest first because of ORDER BY ... DESC.
        final String _sql = "SELECT * FROM anti_phishing_transaction_table WHERE occurrence_time BETWEEN ? AND ? ORDER BY occurrence_time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        final Long _tmp;
        _tmp = DateConverter.dateToTimestamp(logsBeginDate);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        final Long _tmp_1;
        _tmp_1 = DateConverter.dateToTimestamp(logsEndDate);
        if (_tmp_1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_1);
        }
        // createLiveData runs the callable when the LiveData is observed and again whenever a
        // write invalidates the named table; false means the query is not wrapped in a
        // transaction. The statement is bound only once, so every rerun uses the same date range.
        return __db.getInvalidationTracker().createLiveData(new String[]{"anti_phishing_transaction_table"}, false, new Callable<List<AntiPhishingTransactionEntity>>() {
            @Override
            public List<AntiPhishingTransactionEntity> call() throws Exception {
                // The cursor is not copied, and no cancellation signal is passed.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once per run; a missing column
                    // throws.
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_key");
                    final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_type");
                    final int _cursorIndexOfDomainName = CursorUtil.getColumnIndexOrThrow(_cursor, "domain_name");
                    final int _cursorIndexOfWebAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "web_address");
                    final int _cursorIndexOfNetworkIP = CursorUtil.getColumnIndexOrThrow(_cursor, "network_ip");
                    final int _cursorIndexOfOccurrenceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "occurrence_time");
                    final int _cursorIndexOfBrowserName = CursorUtil.getColumnIndexOrThrow(_cursor, "browser_name");
                    final int _cursorIndexOfBrowserPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "browser_package_name");
                    // The list is sized from the row count; an empty result gives an empty list,
                    // never null.
                    final List<AntiPhishingTransactionEntity> _result = new ArrayList<AntiPhishingTransactionEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AntiPhishingTransactionEntity _item;
                        final AntiPhishingTransactionType _tmpTransactionType;
                        // The type is read as an int and turned back into the enum with fromValue,
                        // matching the bindLong of its value on write.
                        _tmpTransactionType = AntiPhishingTransactionType.fromValue(_cursor.getInt(_cursorIndexOfTransactionType));
                        final String _tmpDomainName;
                        if (_cursor.isNull(_cursorIndexOfDomainName)) {
                            _tmpDomainName = null;
                        } else {
                            _tmpDomainName = _cursor.getString(_cursorIndexOfDomainName);
                        }
                        final String _tmpWebAddress;
                        if (_cursor.isNull(_cursorIndexOfWebAddress)) {
                            _tmpWebAddress = null;
                        } else {
                            _tmpWebAddress = _cursor.getString(_cursorIndexOfWebAddress);
                        }
                        final String _tmpNetworkIP;
                        if (_cursor.isNull(_cursorIndexOfNetworkIP)) {
                            _tmpNetworkIP = null;
                        } else {
                            _tmpNetworkIP = _cursor.getString(_cursorIndexOfNetworkIP);
                        }
                        final Date _tmpOccurrenceTime;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfOccurrenceTime)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfOccurrenceTime);
                        }
                        // A NULL time column becomes a null Long before conversion, so the
                        // converter decides what a missing time maps to.
                        _tmpOccurrenceTime = DateConverter.fromTimestamp(_tmp);
                        final String _tmpBrowserName;
                        if (_cursor.isNull(_cursorIndexOfBrowserName)) {
                            _tmpBrowserName = null;
                        } else {
                            _tmpBrowserName = _cursor.getString(_cursorIndexOfBrowserName);
                        }
                        final String _tmpBrowserPackageName;
                        if (_cursor.isNull(_cursorIndexOfBrowserPackageName)) {
                            _tmpBrowserPackageName = null;
                        } else {
                            _tmpBrowserPackageName = _cursor.getString(_cursorIndexOfBrowserPackageName);
                        }
                        // The key is not passed to the constructor; it is set on the entity
                        // afterward from the primary_key column.
                        _item = new AntiPhishingTransactionEntity(_tmpTransactionType, _tmpDomainName, _tmpWebAddress, _tmpNetworkIP, _tmpOccurrenceTime, _tmpBrowserName, _tmpBrowserPackageName);
                        final int _tmpKey;
                        _tmpKey = _cursor.getInt(_cursorIndexOfKey);
                        _item.key = _tmpKey;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so the cursor is released even if a conversion throws
                    // partway through the loop.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The pooled query goes back to Room only when this callable is garbage-collected,
                // which keeps the bound statement alive for every rerun of the LiveData.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<AntiPhishingTransactionEntity>> getAllTransactions() {
        // With no WHERE or ORDER BY, every row is returned in whatever order SQLite produces.
        final String _sql = "SELECT * FROM anti_phishing_transaction_table";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // This observes the same table as the range query, so any insert, update, delete or
        // clearTable reruns this unfiltered read as well.
        return __db.getInvalidationTracker().createLiveData(new String[]{"anti_phishing_transaction_table"}, false, new Callable<List<AntiPhishingTransactionEntity>>() {
            @Override
            public List<AntiPhishingTransactionEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_key");
                    final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_type");
                    final int _cursorIndexOfDomainName = CursorUtil.getColumnIndexOrThrow(_cursor, "domain_name");
                    final int _cursorIndexOfWebAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "web_address");
                    final int _cursorIndexOfNetworkIP = CursorUtil.getColumnIndexOrThrow(_cursor, "network_ip");
                    final int _cursorIndexOfOccurrenceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "occurrence_time");
                    final int _cursorIndexOfBrowserName = CursorUtil.getColumnIndexOrThrow(_cursor, "browser_name");
                    final int _cursorIndexOfBrowserPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "browser_package_name");
                    final List<AntiPhishingTransactionEntity> _result = new ArrayList<AntiPhishingTransactionEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AntiPhishingTransactionEntity _item;
                        final AntiPhishingTransactionType _tmpTransactionType;
                        // Row mapping is the same as in the range query, so a change to the
                        // entity's columns has to be made in both read callbacks and in both write
                        // adapters.
                        _tmpTransactionType = AntiPhishingTransactionType.fromValue(_cursor.getInt(_cursorIndexOfTransactionType));
                        final String _tmpDomainName;
                        if (_cursor.isNull(_cursorIndexOfDomainName)) {
                            _tmpDomainName = null;
                        } else {
                            _tmpDomainName = _cursor.getString(_cursorIndexOfDomainName);
                        }
                        final String _tmpWebAddress;
                        if (_cursor.isNull(_cursorIndexOfWebAddress)) {
                            _tmpWebAddress = null;
                        } else {
                            _tmpWebAddress = _cursor.getString(_cursorIndexOfWebAddress);
                        }
                        final String _tmpNetworkIP;
                        if (_cursor.isNull(_cursorIndexOfNetworkIP)) {
                            _tmpNetworkIP = null;
                        } else {
                            _tmpNetworkIP = _cursor.getString(_cursorIndexOfNetworkIP);
                        }
                        final Date _tmpOccurrenceTime;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfOccurrenceTime)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfOccurrenceTime);
                        }
                        _tmpOccurrenceTime = DateConverter.fromTimestamp(_tmp);
                        final String _tmpBrowserName;
                        if (_cursor.isNull(_cursorIndexOfBrowserName)) {
                            _tmpBrowserName = null;
                        } else {
                            _tmpBrowserName = _cursor.getString(_cursorIndexOfBrowserName);
                        }
                        final String _tmpBrowserPackageName;
                        if (_cursor.isNull(_cursorIndexOfBrowserPackageName)) {
                            _tmpBrowserPackageName = null;
                        } else {
                            _tmpBrowserPackageName = _cursor.getString(_cursorIndexOfBrowserPackageName);
                        }
                        _item = new AntiPhishingTransactionEntity(_tmpTransactionType, _tmpDomainName, _tmpWebAddress, _tmpNetworkIP, _tmpOccurrenceTime, _tmpBrowserName, _tmpBrowserPackageName);
                        final int _tmpKey;
                        _tmpKey = _cursor.getInt(_cursorIndexOfKey);
                        _item.key = _tmpKey;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Released on garbage collection, like the range query's statement.
                _statement.release();
            }
        });
    }
}
