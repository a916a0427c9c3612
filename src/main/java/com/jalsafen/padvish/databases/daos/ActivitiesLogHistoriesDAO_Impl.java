/*
 * Implements the activity log history store on a Room database. The constructor prepares an
 * insertion adapter that binds an entity's four columns, and insert runs that adapter inside a
 * transaction. The range query builds its SQL at call time with one placeholder per requested type
 * and binds every argument at once. The read itself waits until the returned Maybe is subscribed,
 * and each cursor row is then mapped back into an entity.
 */
package com.jalsafen.padvish.databases.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeFromCallable;

import com.jalsafen.padvish.databases.converters.DateConverter;
import com.jalsafen.padvish.databases.entities.ActivityLogHistoryEntity;
import com.jalsafen.padvish.utilities.enums.ActivityLogType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ActivitiesLogHistoriesDAO_Impl implements ActivitiesLogHistoriesDAO {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<ActivityLogHistoryEntity> __insertionAdapterOfActivityLogHistoryEntity;

    public ActivitiesLogHistoriesDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfActivityLogHistoryEntity = new EntityInsertionAdapter<ActivityLogHistoryEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a key of 0 into NULL, and OR IGNORE makes a row that breaks a table
                // constraint be skipped without an exception.
                return "INSERT OR IGNORE INTO `activity_log_history_table` (`primary_key`,`activity_log_type`,`explanation`,`occurrence_time`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ActivityLogHistoryEntity value) {
                statement.bindLong(1, value.key);
                // The enum is stored as its numeric value field; the read path turns it back with
                // ActivityLogType.fromValue.
                statement.bindLong(2, value.activityLogType.value);
                if (value.explanation == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.explanation);
                }
                final Long _tmp;
                // A null converter result is stored as SQL NULL.
                _tmp = DateConverter.dateToTimestamp(value.occurrenceTime);
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp);
                }
            }
        };
        // These flags are created but never used
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override
    public void insert(ActivityLogHistoryEntity logHistoryEntity) {
        // This is Room's check that throws when called from inside a suspending transaction,
        // because this method blocks on a transaction of its own.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the work back.
        try {
            __insertionAdapterOfActivityLogHistoryEntity.insert(logHistoryEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Maybe<List<ActivityLogHistoryEntity>> getCloneActivitiesLogHistory(List<ActivityLogType> activityLogTypes,
                                                                            Date logsBeginDate, Date logsEndDate) {
        // The SQL is built per call because the IN list size varies; for three types the text
        // becomes "... IN (?,?,?) AND occurrence_time BETWEEN ? AND ? ORDER BY occurrence_time
        // DESC".
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM activity_log_history_table WHERE activity_log_type IN (");
        final int _inputSize = activityLogTypes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // BETWEEN includes both ends; if either bound is NULL the comparison is never true, so no
        // row is returned.
        _stringBuilder.append(") AND occurrence_time BETWEEN ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND ");
        _stringBuilder.append("?");
        _stringBuilder.append(" ORDER BY occurrence_time DESC");
        final String _sql = _stringBuilder.toString();
        // Placeholders are numbered from 1: the types take 1..n, the begin date n+1 and the end
        // date n+2, so with three types the dates bind at 4 and 5.
        final int _argCount = 2 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (ActivityLogType _item : activityLogTypes) {
            _statement.bindLong(_argIndex, _item.value);
            _argIndex++;
        }
        _argIndex = 1 + _inputSize;
        final Long _tmp;
        _tmp = DateConverter.dateToTimestamp(logsBeginDate);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2 + _inputSize;
        final Long _tmp_1;
        _tmp_1 = DateConverter.dateToTimestamp(logsEndDate);
        if (_tmp_1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_1);
        }
        // Binding happens now, but the query runs only when the Maybe is subscribed, on whatever
        // thread subscribes; the callable never returns null, so the Maybe emits a list, possibly
        // empty, or an error.
        return new MaybeFromCallable(new Callable<List<ActivityLogHistoryEntity>>() {
            @Override
            public List<ActivityLogHistoryEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are resolved by name once per run; a missing column throws
                    // instead of reading the wrong field.
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_key");
                    final int _cursorIndexOfActivityLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_log_type");
                    final int _cursorIndexOfExplanation = CursorUtil.getColumnIndexOrThrow(_cursor, "explanation");
                    final int _cursorIndexOfOccurrenceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "occurrence_time");
                    final List<ActivityLogHistoryEntity> _result = new ArrayList<ActivityLogHistoryEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ActivityLogHistoryEntity _item_1;
                        final ActivityLogType _tmpActivityLogType;
                        // The type is read back as a short although it was written with bindLong,
                        // so stored values must fit in 16 bits to come back intact.
                        _tmpActivityLogType = ActivityLogType.fromValue(_cursor.getShort(_cursorIndexOfActivityLogType));
                        final String _tmpExplanation;
                        if (_cursor.isNull(_cursorIndexOfExplanation)) {
                            _tmpExplanation = null;
                        } else {
                            _tmpExplanation = _cursor.getString(_cursorIndexOfExplanation);
                        }
                        final Date _tmpOccurrenceTime;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfOccurrenceTime)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfOccurrenceTime);
                        }
                        _tmpOccurrenceTime = DateConverter.fromTimestamp(_tmp);
                        // The key is not a constructor argument, so it is copied from the row
                        // after construction.
                        _item_1 = new ActivityLogHistoryEntity(_tmpActivityLogType, _tmpExplanation, _tmpOccurrenceTime);
                        final int _tmpKey;
                        _tmpKey = _cursor.getInt(_cursorIndexOfKey);
                        _item_1.key = _tmpKey;
                        _result.add(_item_1);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when a column lookup or a
                    // conversion throws.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The pooled query goes back to Room only when this callable is garbage-collected,
                // so every subscription of the same Maybe reuses the same bound statement.
                _statement.release();
            }
        });
    }
}
