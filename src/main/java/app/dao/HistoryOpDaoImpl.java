/*
 * Implements the history DAO over one RoomDatabase: it inserts history rows, deletes them by uid
 * or assigns them a uid, and reads one uid's rows newest first. Every write follows the same
 * steps: assert there is no suspending transaction, acquire and bind a shared statement if one is
 * needed, run it inside a transaction, and end the transaction in finally. The statement objects
 * are built once in the constructor against the same database and reused on later calls. The read
 * resolves column indices once and then maps each cursor row to a HistoryOp.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import entity.HistoryOp;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

public final class HistoryOpDaoImpl implements HistoryOpDao {
    public final RoomDatabase __db;

    public final HistoryOpInsertAdapter __insertionAdapterOfHistoryOp;

    public final DeleteByUidStatement __deleteByUidStatement;

    public final UpdateUidStatement __updateUidStatement;

    public HistoryOpDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHistoryOp = new HistoryOpInsertAdapter(__db);
        new DeleteBeforeIdStatement(__db);
        this.__deleteByUidStatement = new DeleteByUidStatement(__db);
        this.__updateUidStatement = new UpdateUidStatement(__db);
    }

    @Override
    public void insert(final HistoryOp logs) {
        // Room throws here if the call happens inside a coroutine-suspending transaction, before
        // any transaction is opened.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The adapter uses INSERT OR ABORT, so a conflicting id throws;
            // setTransactionSuccessful is then skipped and endTransaction rolls back.
            __insertionAdapterOfHistoryOp.insert(logs);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteByUid(final int uid) {
        this.__db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement stmt = __deleteByUidStatement.acquire();
        int _argIndex = 1;
        // The uid is the statement's only placeholder; the int widens to long for binding.
        stmt.bindLong(_argIndex, uid);
        this.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Release comes after endTransaction and frees the shared statement, so the next call
            // can reuse the same compiled statement instead of building another.
            __deleteByUidStatement.release(stmt);
        }
    }

    // Assigns rows without an owner (uid <= 0) to the given uid.
    @Override
    public void updateUid(final int uid) {
        this.__db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement stmt = __updateUidStatement.acquire();
        int _argIndex = 1;
        // For example, with uid 7, rows with uid 0 or -3 become 7, while rows already owned by 5
        // stay unchanged.
        stmt.bindLong(_argIndex, uid);
        this.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            __updateUidStatement.release(stmt);
        }
    }

    @Override
    public List<HistoryOp> getHistory(final int uid) {
        final String _sql = "select * from `history_op` where uid=? order by id desc";
        // This takes a pooled query with one argument slot, and the finally block returns it to
        // the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, uid);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Indices are looked up by name once before the loop; a missing column throws instead
            // of reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
            final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "readTime");
            // The list is presized to the row count, so no matching rows gives an empty list and
            // never null.
            final List<HistoryOp> _result = new ArrayList<HistoryOp>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final HistoryOp _item;
                final Long _tmpId;
                // The id maps to a nullable Long, so a NULL column becomes null rather than a
                // number.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final int _tmpUid;
                _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                final int _tmpBookId;
                _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
                final int _tmpChapterId;
                _tmpChapterId = _cursor.getInt(_cursorIndexOfChapterId);
                final int _tmpReadTime;
                _tmpReadTime = _cursor.getInt(_cursorIndexOfReadTime);
                _item = new HistoryOp(_tmpId, _tmpUid, _tmpBookId, _tmpChapterId, _tmpReadTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled statement is released, and both happen even
            // if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }
}
