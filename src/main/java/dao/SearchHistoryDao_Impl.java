/*
 * Implements the search-history DAO over Room. One insertion adapter writes rows with INSERT OR
 * REPLACE, and two shared prepared statements delete by keyword or delete everything. A query
 * returns the newest keywords as a Flowable. Each write asserts it is not inside a suspending
 * transaction, runs in its own transaction, and commits only when its statement completes. The
 * keyword query is re-run whenever the search_history table changes, which includes every insert
 * and delete made here.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.SearchHistory;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryDao_Impl implements SearchHistoryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<SearchHistory> __insertionAdapterOfSearchHistory_REPLACE;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByKeyword;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SearchHistoryDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSearchHistory_REPLACE = new EntityInsertionAdapter<SearchHistory>(__db) {
            @Override
            public String createQuery() {
                // The six columns bind by position in the order listed here, so the bind indexes
                // below must follow it.
                return "INSERT OR REPLACE INTO `search_history` (`keyword`,`book_id`,`name`,`sub_class_name`,`cover`,`id`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final SearchHistory entity) {
                // Rows without a book name get a book_id computed from the keyword. The keyword's
                // hash is masked to 31 bits, negated, and reduced by one, so the result always
                // lies between -2147483648 and -1. For the keyword a, whose hash is 97, the bound
                // value is -98.
                stmt.bindString(1, entity.getKeyword());
                // The table's book_id is unique: a keyword row (no book name) is keyed by its
                // keyword instead, so each keyword keeps its own row and a repeated one replaces it.
                stmt.bindLong(2, entity.getName().isEmpty() ? -(entity.getKeyword().hashCode() & 0x7fffffffL) - 1 : entity.getBookId());
                stmt.bindString(3, entity.getName());
                stmt.bindString(4, entity.getSubClassName());
                stmt.bindString(5, entity.getCover());
                // An unset id is bound as SQL NULL instead of being unboxed, which would throw on
                // null.
                if (entity.getId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, entity.getId());
                }
            }
        };
        this.__preparedStmtOfDeleteByKeyword = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from search_history where keyword=?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from search_history";
            }
        };
    }

    @Override
    public void insert(final SearchHistory history) {
        __db.assertNotSuspendingTransaction();
        // The insert is committed only once it succeeds; if it throws, endTransaction rolls it
        // back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfSearchHistory_REPLACE.insert(history);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByKeyword(final String keyword) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction starts. It is released in
        // finally, so it is handed back for reuse even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKeyword.acquire();
        _stmt.bindString(1, keyword);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByKeyword.release(_stmt);
        }
    }

    @Override
    public Flowable<List<String>> getKeywords(final int limit) {
        // The query object is acquired once per call and kept by the Flowable for every re-run,
        // with its single argument slot holding the limit.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select keyword from search_history order by id desc limit ?", 1);
        _statement.bindLong(1, limit);
        // Room re-runs the callable each time the search_history table is invalidated and emits
        // the fresh list. With a limit of 3 and five rows, each emission holds the keywords of the
        // three highest ids, newest first.
        return RxRoom.createFlowable(__db, new String[]{"search_history"}, new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Sizing the list to the cursor's row count, which is at most the limit,
                    // avoids regrowing it.
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // A NULL keyword column becomes a null element rather than failing.
                        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The acquired query is released only when the callable is finalized, because
                // every re-run reuses it.
                _statement.release();
            }
        });
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // With no WHERE clause this removes every row, which also makes an active getKeywords
            // subscription emit an empty list.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
