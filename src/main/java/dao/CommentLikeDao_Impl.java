/*
 * Implements the comment-like DAO with Room statements. Inserts go through an insertion adapter
 * that binds a record's id and like flag, and deletes reuse one shared prepared statement bound to
 * the id. Both writes run inside a transaction that is committed only after the statement
 * succeeds.
 */
package dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.CommentLikeRequest;

public final class CommentLikeDao_Impl implements CommentLikeDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<CommentLikeRequest> __insertionAdapterOfCommentLikeRequest;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public CommentLikeDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCommentLikeRequest = new EntityInsertionAdapter<CommentLikeRequest>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `comment_like` (`id`,`like`) VALUES (?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final CommentLikeRequest value) {
                stmt.bindLong(1, value.getId());
                // SQLite has no boolean type, so the like flag is stored as 1 or 0.
                stmt.bindLong(2, value.getLike() ? 1 : 0);
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM comment_like WHERE id = ?";
            }
        };
    }

    @Override
    public void insert(final CommentLikeRequest request) {
        // Room rejects this blocking call when the current thread is inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCommentLikeRequest.insert(request);
            __db.setTransactionSuccessful();
        } finally {
            // If setTransactionSuccessful did not run, ending the transaction rolls the insert
            // back.
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Releasing in finally hands the shared statement back even when the delete throws, so
            // the next delete can acquire it.
            __preparedStmtOfDelete.release(_stmt);
        }
    }
}
