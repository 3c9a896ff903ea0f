/*
 * Implements PopupActDao on a RoomDatabase. It uses one INSERT OR REPLACE adapter for both single
 * and list inserts and one reusable delete statement for clearAll. Writes run synchronously, each
 * in its own transaction, after checking that no suspending transaction is open. queryPopupActs
 * binds the position once and gives RxRoom a Callable, which runs again to build a fresh list
 * whenever the PopupActEntity table changes. Null string columns are written as SQL NULL and read
 * back as null, so each entity round-trips through the twelve columns listed in the insert SQL.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PopupActDaoImpl implements PopupActDao {
    private final RoomDatabase __db;

    // Shared by both insert overloads; INSERT OR REPLACE makes a row that clashes on a unique key
    // replace the stored one.
    private final EntityInsertionAdapter<entity.PopupActEntity> __insertionAdapterOfPopupActEntity_REPLACE;

    // Reusable delete statement for clearAll, acquired and released around each call.
    private final SharedSQLiteStatement __preparedStmtOfClearAll;

    public PopupActDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPopupActEntity_REPLACE = new EntityInsertionAdapter<entity.PopupActEntity>(__db) {
            @Override
            public String createQuery() {
                // Bind indexes below follow this column list, from id at 1 to displayTime at 12.
                return "INSERT OR REPLACE INTO `PopupActEntity` (`id`,`popPosition`,`title`,`desc`,`image`,`url`,`startTime`,`endTime`,`icon`,`cancelRectF`,`confirmRectF`,`displayTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final entity.PopupActEntity entity) {
                // id is bound as a long and read back with getLong, so values outside int range
                // survive the round trip.
                stmt.bindLong(1, entity.getId());
                stmt.bindLong(2, entity.getPopPosition());
                // Each nullable text column is bound with bindNull when absent, because bindString
                // rejects null.
                if (entity.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getTitle());
                }
                if (entity.getDesc() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getDesc());
                }
                if (entity.getImage() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getImage());
                }
                if (entity.getUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.getUrl());
                }
                // startTime, endTime and displayTime are primitive longs with no null case, stored
                // exactly as the entity holds them.
                stmt.bindLong(7, entity.getStartTime());
                stmt.bindLong(8, entity.getEndTime());
                if (entity.getIcon() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.getIcon());
                }
                if (entity.getCancelRectF() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, entity.getCancelRectF());
                }
                if (entity.getConfirmRectF() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, entity.getConfirmRectF());
                }
                stmt.bindLong(12, entity.getDisplayTime());
            }
        };
        this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from PopupActEntity";
                return _query;
            }
        };
    }

    // One row in one transaction; a failing insert skips setTransactionSuccessful, so
    // endTransaction rolls it back.
    @Override
    public void insert(final entity.PopupActEntity act) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPopupActEntity_REPLACE.insert(act);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // The whole list goes in under one transaction, so if any row fails none of the list is kept;
    // an empty list commits an empty transaction.
    @Override
    public void insert(final List<entity.PopupActEntity> acts) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPopupActEntity_REPLACE.insert(acts);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Deletes popups of every position; the table change makes active queryPopupActs flowables
    // query again and emit the now empty lists.
    @Override
    public void clearAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearAll.release(_stmt);
        }
    }

    // Returns without touching the database; the query runs in call() on subscription and again
    // each time RxRoom sees the PopupActEntity table change.
    @Override
    public Flowable<List<entity.PopupActEntity>> queryPopupActs(final int position) {
        final String _sql = "select * from PopupActEntity where popPosition=?";
        // Bound once here and reused by every run of call(), so it cannot be released after a
        // single query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, position);
        // The table name array tells Room which table's changes trigger a new emission; writes to
        // other tables do not.
        return RxRoom.createFlowable(__db, new String[]{"PopupActEntity"}, new Callable<List<entity.PopupActEntity>>() {
            @Override
            public List<entity.PopupActEntity> call() throws Exception {
                // No cursor copy and no cancellation signal; each run closes its own cursor but
                // keeps the statement for later runs.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPopPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "popPosition");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                    final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfCancelRectF = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelRectF");
                    final int _cursorIndexOfConfirmRectF = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmRectF");
                    final int _cursorIndexOfDisplayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTime");
                    // Presized to the row count; an empty result gives an empty list, never null,
                    // so subscribers always receive a list.
                    final List<entity.PopupActEntity> _result = new ArrayList<entity.PopupActEntity>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits every row and a
                    // zero-row result skips the loop.
                    while (_cursor.moveToNext()) {
                        final entity.PopupActEntity _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final int _tmpPopPosition;
                        _tmpPopPosition = _cursor.getInt(_cursorIndexOfPopPosition);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpDesc;
                        if (_cursor.isNull(_cursorIndexOfDesc)) {
                            _tmpDesc = null;
                        } else {
                            _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                        }
                        final String _tmpImage;
                        if (_cursor.isNull(_cursorIndexOfImage)) {
                            _tmpImage = null;
                        } else {
                            _tmpImage = _cursor.getString(_cursorIndexOfImage);
                        }
                        final String _tmpUrl;
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }
                        final long _tmpStartTime;
                        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        final long _tmpEndTime;
                        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                        final String _tmpIcon;
                        if (_cursor.isNull(_cursorIndexOfIcon)) {
                            _tmpIcon = null;
                        } else {
                            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        }
                        final String _tmpCancelRectF;
                        if (_cursor.isNull(_cursorIndexOfCancelRectF)) {
                            _tmpCancelRectF = null;
                        } else {
                            _tmpCancelRectF = _cursor.getString(_cursorIndexOfCancelRectF);
                        }
                        final String _tmpConfirmRectF;
                        if (_cursor.isNull(_cursorIndexOfConfirmRectF)) {
                            _tmpConfirmRectF = null;
                        } else {
                            _tmpConfirmRectF = _cursor.getString(_cursorIndexOfConfirmRectF);
                        }
                        final long _tmpDisplayTime;
                        _tmpDisplayTime = _cursor.getLong(_cursorIndexOfDisplayTime);
                        // Argument order must match the entity constructor; the column indexes
                        // above were found by name.
                        _item = new entity.PopupActEntity(_tmpId, _tmpPopPosition, _tmpTitle, _tmpDesc, _tmpImage, _tmpUrl, _tmpStartTime, _tmpEndTime, _tmpIcon, _tmpCancelRectF, _tmpConfirmRectF, _tmpDisplayTime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the pooled query only when the callable is finalized, since the flowable
            // may call it again at any time until then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
