/*
 * Implements BookmarkDao over a RoomDatabase. Writes other than deleteByUserId go through execute,
 * which compiles the SQL for each call, binds the arguments by type and runs the change in its own
 * transaction. deleteByUserId reuses one cached statement. Reads bind a pooled RoomSQLiteQuery and
 * hand it to readRows, which maps each cursor row to a BookmarkEntity and sets the row id through
 * setReserved; observeBookmarks keeps its query for as long as the returned Flowable lives.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookmarkDaoImpl implements BookmarkDao {
    private final RoomDatabase __db;

    // One compiled delete statement shared across calls; acquire and release bracket each use of
    // it.
    private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

    public BookmarkDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from bookmark where userId=?";
                return _query;
            }
        };
    }

    @Override
    public void deleteByUserId(final int uid) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, uid);
        // The transaction starts after binding; if executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after the transaction ends, even on failure, so the next call can take the
            // cached statement again.
            __preparedStmtOfDeleteByUserId.release(_stmt);
        }
    }

    // The nine values follow the column list in order, with getReserved() going into id; execute
    // binds numbers as longs, strings as text and nulls as NULL. INSERT OR REPLACE removes a
    // conflicting row before inserting this one.
    @Override
    public void save(final entity.BookmarkEntity bookmark) {
        // An id of 0 is no id: SQLite then picks the next one.
        execute("INSERT OR REPLACE INTO `bookmark` (`id`,`bookId`,`chapterId`,`chapterPosition`,`indexPosition`,`chapterTitle`,`markDesc`,`createTime`,`userId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)",
                bookmark.getReserved(), bookmark.getBookId(), bookmark.getChapterId(), bookmark.getChapterPosition(), bookmark.getIndexPosition(),
                bookmark.getChapterTitle(), bookmark.getMarkDesc(), bookmark.getCreateTime(), bookmark.getUserId());
    }

    @Override
    public void delete(final int id) {
        execute("delete from bookmark where id=?", id);
    }

    @Override
    public void update(final int bookId, final int chapterId, final int position, final int uid) {
        // Arguments are reordered to match the placeholders: update(5, 2, 120, 9) binds 120, 5, 2,
        // 9, which sets position 120 on user 9's bookmarks in book 5, chapter 2.
        execute("update bookmark set chapterPosition=? where bookId=? and chapterId=? and userId=?", position, bookId, chapterId, uid);
    }

    @Override
    public List<entity.BookmarkEntity> getBookmarks(final int chapterId, final int bookId, final int uid) {
        // The three placeholders take chapterId, bookId and uid in that order; release runs even
        // when readRows throws.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from bookmark where chapterId=? and bookId=? and userId=? order by chapterPosition", 3);
        _statement.bindLong(1, chapterId);
        _statement.bindLong(2, bookId);
        _statement.bindLong(3, uid);
        __db.assertNotSuspendingTransaction();
        try {
            return readRows(_statement);
        } finally {
            _statement.release();
        }
    }

    @Override
    public List<entity.BookmarkEntity> getBookBookmarks(final int bookId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from bookmark where bookId=? order by chapterId, chapterPosition", 1);
        _statement.bindLong(1, bookId);
        __db.assertNotSuspendingTransaction();
        try {
            return readRows(_statement);
        } finally {
            _statement.release();
        }
    }

    @Override
    public Flowable<List<entity.BookmarkEntity>> observeBookmarks(final int bookId, final int uid) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from bookmark where bookId=? and userId=? order by chapterId, chapterPosition", 2);
        _statement.bindLong(1, bookId);
        _statement.bindLong(2, uid);
        // The callable runs readRows once on subscription and again on every invalidation of the
        // bookmark table, always on the same bound query. So the query is not released after the
        // first run; finalize returns it to the pool once the callable is garbage-collected.
        return RxRoom.createFlowable(__db, new String[]{"bookmark"}, new Callable<List<entity.BookmarkEntity>>() {
            @Override
            public List<entity.BookmarkEntity> call() throws Exception {
                return readRows(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Binds each argument to placeholder index + 1: null as NULL, a String as text, and anything
    // else as a Number's long value, so an Integer 7 binds as 7L. The statement is compiled for
    // this call and closed in the finally; an IOException from close is dropped.
    private void execute(final String _sql, final Object... _args) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        for (int _i = 0; _i < _args.length; _i++) {
            final Object _arg = _args[_i];
            if (_arg == null) {
                _stmt.bindNull(_i + 1);
            } else if (_arg instanceof String) {
                _stmt.bindString(_i + 1, (String) _arg);
            } else {
                _stmt.bindLong(_i + 1, ((Number) _arg).longValue());
            }
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            try {
                _stmt.close();
            } catch (IOException ignored) {
            }
        }
    }

    private List<entity.BookmarkEntity> readRows(final RoomSQLiteQuery _statement) {
        // Column indexes are looked up once, before any row is read; getColumnIndexOrThrow fails
        // at once when a column is missing from the result.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
            final int _cursorIndexOfChapterPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterPosition");
            final int _cursorIndexOfIndexPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "indexPosition");
            final int _cursorIndexOfChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterTitle");
            final int _cursorIndexOfMarkDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "markDesc");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final List<entity.BookmarkEntity> _result = new ArrayList<entity.BookmarkEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final entity.BookmarkEntity _item = new entity.BookmarkEntity(_cursor.getInt(_cursorIndexOfBookId), _cursor.getInt(_cursorIndexOfChapterId),
                        _cursor.getInt(_cursorIndexOfChapterPosition), _cursor.getInt(_cursorIndexOfIndexPosition), _cursor.getString(_cursorIndexOfChapterTitle),
                        _cursor.getString(_cursorIndexOfMarkDesc), _cursor.getLong(_cursorIndexOfCreateTime), _cursor.getInt(_cursorIndexOfUserId));
                // id is not a constructor argument, so it is set afterwards through setReserved.
                // This is the same value that save writes back into id.
                _item.setReserved(_cursor.getInt(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed even when mapping throws; releasing the query is left to the
            // caller.
            _cursor.close();
        }
    }
}
