/*
 * Room implementation of ReadHistoryDao. The constructor builds one insertion adapter and one
 * shared delete statement against the given database, and both methods run through them. Each
 * method first asserts it is not called from inside a suspending transaction, then wraps its
 * single write in its own transaction. A write that throws leaves the transaction unmarked, so
 * endTransaction rolls it back. Inserts use INSERT OR ABORT, so a row that clashes on a key makes
 * the insert fail instead of replacing the old row.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReadHistoryDaoImpl implements ReadHistoryDao {
    private final RoomDatabase __db;

    // Insert adapter built once per DAO; its query text and its bind order must both match the
    // shelf_op column list.
    private final EntityInsertionAdapter<entity.ReadHistory> __insertionAdapterOfReadHistory_ABORT;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

    public ReadHistoryDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReadHistory_ABORT = new EntityInsertionAdapter<entity.ReadHistory>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `shelf_op` (`id`,`bookId`,`uid`,`op`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final entity.ReadHistory entity) {
                // A missing id is bound as NULL rather than unboxed, because unboxing a null id
                // would throw a NullPointerException before the statement ever ran.
                if (entity.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, entity.getId());
                }
                stmt.bindLong(2, entity.getBookId());
                stmt.bindLong(3, entity.getUid());
                stmt.bindLong(4, entity.getOp());
            }
        };
        this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from shelf_op where uid=?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final entity.ReadHistory history) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfReadHistory_ABORT.insert(history);
            // Reached only if the insert returned; an abort on a key clash skips this line, and
            // the finally block then rolls the transaction back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByUserId(final int uid) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in finally, so the
        // next deleteByUserId can reuse the compiled statement even when this delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, uid);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByUserId.release(_stmt);
        }
    }
}
