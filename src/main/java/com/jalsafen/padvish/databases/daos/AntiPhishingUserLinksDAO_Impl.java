package com.jalsafen.padvish.databases.daos;

import a.s.e_2;
import a.s.f_2;
import a.s.k;
import a.s.m;
import a.s.s.b_2;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.jalsafen.padvish.databases.entities.AntiPhishingUserLinkEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes anti_phishing_user_link_table. Each write opens and ends its own transaction on
 * __db, so a single insert or delete is never left half applied with a success mark.
 */
public final class AntiPhishingUserLinksDAO_Impl implements AntiPhishingUserLinksDAO {
    public final k __db;
    public final f_2<AntiPhishingUserLinkEntity> __insertionAdapterOfAntiPhishingUserLinkEntity;
    public final e_2<AntiPhishingUserLinkEntity> __deletionAdapterOfAntiPhishingUserLinkEntity;

    public AntiPhishingUserLinksDAO_Impl(k database) {
        this.__db = database;
        this.__insertionAdapterOfAntiPhishingUserLinkEntity = new f_2<AntiPhishingUserLinkEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes a key of 0 as NULL, so an entity whose key was never set is
                // stored without one. OR IGNORE skips a row that breaks a constraint and leaves
                // the stored row unchanged.
                return "INSERT OR IGNORE INTO `anti_phishing_user_link_table` (`primary_key`,`link_type`,`domain_name`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(a.v.a.f_2 statement, AntiPhishingUserLinkEntity value) {
                statement.s(1, (long) value.key);
                // Stored as exactly 1 or 0. Reads treat any nonzero value as true.
                statement.s(2, value.linkType ? 1 : 0);
                if (value.domainName == null) {
                    statement.F(3);
                } else {
                    statement.q(3, value.domainName);
                }
            }
        };
        this.__deletionAdapterOfAntiPhishingUserLinkEntity = new e_2<AntiPhishingUserLinkEntity>(database) {
            @Override
            public String createQuery() {
                // Only the key is bound, so the row is matched by key alone, whatever the other
                // fields hold.
                return "DELETE FROM `anti_phishing_user_link_table` WHERE `primary_key` = ?";
            }

            @Override
            public void bind(a.v.a.f_2 statement, AntiPhishingUserLinkEntity value) {
                statement.s(1, (long) value.key);
            }
        };
    }

    @Override
    public void insert(AntiPhishingUserLinkEntity userLink) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.assertNotMainThread();
        this.__db.internalBeginTransaction();
        try {
            this.__insertionAdapterOfAntiPhishingUserLinkEntity.insert(userLink);
            // Reached only when the statement did not throw. On a throw, the finally block still
            // ends the transaction without this mark.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.internalEndTransaction();
        }
    }

    @Override
    public void delete(AntiPhishingUserLinkEntity userLink) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.assertNotMainThread();
        this.__db.internalBeginTransaction();
        try {
            this.__deletionAdapterOfAntiPhishingUserLinkEntity.handle(userLink);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.internalEndTransaction();
        }
    }

    @Override
    public LiveData<List<AntiPhishingUserLinkEntity>> getAllUserLinks() {
        // The statement is built once per call of this method and reused every time call() runs.
        // c0 runs only from finalize, never after a single query.
        final m _statement = m.P("SELECT * FROM anti_phishing_user_link_table", 0);
        return this.__db.mInvalidationTracker.b(new String[]{"anti_phishing_user_link_table"}, false, new Callable<List<AntiPhishingUserLinkEntity>>() {
            @Override
            public void finalize() {
                _statement.c0();
            }

            @Override
            public List<AntiPhishingUserLinkEntity> call() {
                Cursor _cursor = b_2.b(AntiPhishingUserLinksDAO_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfKey = a.h.b.f_2.w(_cursor, "primary_key");
                    int _cursorIndexOfLinkType = a.h.b.f_2.w(_cursor, "link_type");
                    int _cursorIndexOfDomainName = a.h.b.f_2.w(_cursor, "domain_name");
                    // Sized from the row count. An empty table gives an empty list, never null.
                    List<AntiPhishingUserLinkEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // The isNull check keeps a SQL NULL domain as a Java null.
                        AntiPhishingUserLinkEntity _item = new AntiPhishingUserLinkEntity(_cursor.getInt(_cursorIndexOfLinkType) != 0, _cursor.isNull(_cursorIndexOfDomainName) ? null : _cursor.getString(_cursorIndexOfDomainName));
                        // The constructor takes no key, so the key is copied from the row
                        // afterwards.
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
        final m _statement = m.P("SELECT * FROM anti_phishing_user_link_table WHERE link_type = ?", 1);
        // The column is compared with exactly 1 or 0, so a row holding any other nonzero link_type
        // matches neither value. The insert here only ever writes 1 or 0.
        _statement.s(1, linkType ? 1 : 0);
        return this.__db.mInvalidationTracker.b(new String[]{"anti_phishing_user_link_table"}, false, new Callable<List<AntiPhishingUserLinkEntity>>() {
            @Override
            public void finalize() {
                _statement.c0();
            }

            @Override
            public List<AntiPhishingUserLinkEntity> call() {
                Cursor _cursor = b_2.b(AntiPhishingUserLinksDAO_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfKey = a.h.b.f_2.w(_cursor, "primary_key");
                    int _cursorIndexOfLinkType = a.h.b.f_2.w(_cursor, "link_type");
                    int _cursorIndexOfDomainName = a.h.b.f_2.w(_cursor, "domain_name");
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
