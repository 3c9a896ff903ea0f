/*
 * Implements UserActionDao over a RoomDatabase by running fixed SQL for each call. The constructor
 * prepares one insertion adapter and three reusable statements. Each write method binds its
 * arguments and runs inside a transaction that is marked successful only if execution returns
 * normally; the reused statement is then released. getShowTime instead returns a Flowable that
 * reruns its query whenever the user_action_show_time table changes and maps the first row to an
 * entity.
 */
package app.reader;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elritix.data.useraction.database.entity.UserActionDialogTimeEntity;

import io.reactivex.Flowable;

import java.util.concurrent.Callable;

public final class UserActionDao_Impl implements UserActionDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<UserActionDialogTimeEntity> __insertionAdapterOfUserActionDialogTimeEntity;

    private final SharedSQLiteStatement __preparedStmtOfUpdateShowTime;

    private final SharedSQLiteStatement __preparedStmtOfClearAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

    public UserActionDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // Writes an entity with INSERT OR IGNORE, so an existing id leaves its row unchanged.
        this.__insertionAdapterOfUserActionDialogTimeEntity = new EntityInsertionAdapter<UserActionDialogTimeEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `user_action_show_time` (`id`,`showTime`) VALUES (?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final UserActionDialogTimeEntity value) {
                // The placeholders follow the column list: id first, then showTime.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getShowTime());
            }
        };
        // Shared statements are handed out by acquire and must be given back by release, as each
        // write method does in its finally block.
        this.__preparedStmtOfUpdateShowTime = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE user_action_show_time SET showTime = ? WHERE id = ?";
            }
        };
        this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM user_action_show_time";
            }
        };
        this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM user_action_show_time WHERE showTime < ?";
            }
        };
    }

    @Override
    public long insert(final UserActionDialogTimeEntity entity) {
        // Each blocking method starts with this check against being called inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insertAndReturnId gives the new rowid, or -1 when the ignored conflict skipped the
            // row, as UserActionDao documents.
            final long _result = __insertionAdapterOfUserActionDialogTimeEntity.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran; an exception from the
            // insert skips that call, and the transaction rolls back.
            __db.endTransaction();
        }
    }

    @Override
    public void updateShowTime(final int id, final int showTime) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShowTime.acquire();
        // Arguments bind in SQL order: showTime is placeholder 1 and id is placeholder 2, the
        // reverse of the method's parameter order.
        _stmt.bindLong(1, showTime);
        _stmt.bindLong(2, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement is released after the transaction ends, even on failure, so the next
            // call can reuse it.
            __preparedStmtOfUpdateShowTime.release(_stmt);
        }
    }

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

    @Override
    public void deleteBefore(final int timestamp) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBefore.acquire();
        _stmt.bindLong(1, timestamp);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteBefore.release(_stmt);
        }
    }

    @Override
    public Flowable<UserActionDialogTimeEntity> getShowTime(final int id) {
        final String _sql = "SELECT * FROM user_action_show_time WHERE id = ?";
        // Acquires a pooled query with one bound argument. It is released only when the callable
        // is finalized, because every re-emission runs the same statement.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        // The table-name array tells Room which table's changes rerun the callable.
        return RxRoom.createFlowable(__db, new String[]{"user_action_show_time"}, new Callable<UserActionDialogTimeEntity>() {
            @Override
            public UserActionDialogTimeEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "showTime");
                    final UserActionDialogTimeEntity _result;
                    // Only the first row is read. With no row the callable returns null, and the
                    // Flowable emits nothing for that run.
                    if (_cursor.moveToFirst()) {
                        _result = new UserActionDialogTimeEntity(_cursor.getInt(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfShowTime));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor closes on every path, including a failed column lookup.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
