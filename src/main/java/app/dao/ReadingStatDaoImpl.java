/*
 * Implements ReadingStatDao against the download table. Both reads hand their bound query to
 * readRows, which maps every cursor row to a DownloadEntity; findDownload keeps only the first of
 * them. updateDownloadProgress reuses one shared compiled statement. delete and updateState
 * instead go through execute, which compiles a fresh statement and binds its long arguments, in
 * order, to the SQL placeholders. Each write runs in its own transaction and rolls back if it
 * throws.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReadingStatDaoImpl implements ReadingStatDao {
    private final RoomDatabase __db;

    // Progress updates reuse this one compiled statement through acquire and release instead of
    // compiling the SQL on every call.
    private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadProgress;

    public ReadingStatDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__preparedStmtOfUpdateDownloadProgress = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update download set downloadState=?, downloadedChapterNum=?, updateTime=?, downloadingChapterNum=? where userId=? and bookId=?";
                return _query;
            }
        };
    }

    @Override
    public entity.DownloadEntity findDownload(final int uid, final int bookId) {
        final String _sql = "select * from download where userId=? and bookId=? limit 1";
        // Acquires a pooled query with two bind slots; it must be released in the finally block
        // below so that the pool gets it back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, uid);
        _argIndex = 2;
        _statement.bindLong(_argIndex, bookId);
        // Only a read, but Room still rejects the call here if it is made from inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        try {
            final java.util.List<entity.DownloadEntity> _rows = readRows(_statement);
            // The SQL has limit 1, so the list holds zero or one row; an empty list becomes null,
            // as the nullable return type allows.
            return _rows.isEmpty() ? null : _rows.get(0);
        } finally {
            _statement.release();
        }
    }

    @Override
    public java.util.List<entity.DownloadEntity> getByUser(final int uid) {
        // One bind slot, which receives the user id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from download where userId=?", 1);
        _statement.bindLong(1, uid);
        __db.assertNotSuspendingTransaction();
        try {
            // A user with no download rows gets an empty list, not null.
            return readRows(_statement);
        } finally {
            _statement.release();
        }
    }

    @Override
    public void delete(final int bookId, final int uid) {
        // Arguments are passed in placeholder order, not name order: for bookId=7 and uid=3, the
        // first ? (bookId) gets 7 and the second ? (userId) gets 3.
        execute("delete from download where bookId=? and userId=?", bookId, uid);
    }

    @Override
    public void updateState(final int bookId, final int uid, final int state) {
        // state comes first because downloadState=? is the first placeholder; bookId and uid then
        // fill the WHERE clause in that order.
        execute("update download set downloadState=? where bookId=? and userId=?", state, bookId, uid);
    }

    // Runs one write: it compiles the SQL, binds args[i] to placeholder i+1 because SQLite
    // placeholders start at 1, and runs the statement in a transaction. For example, args (2, 7,
    // 3) give ?1=2, ?2=7 and ?3=3. An argument count that differs from the placeholder count is
    // not checked here.
    private void execute(final String _sql, final long... _args) {
        __db.assertNotSuspendingTransaction();
        // Compiled fresh on every call and closed afterwards, unlike the shared statement that
        // updateDownloadProgress reuses.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        for (int _i = 0; _i < _args.length; _i++) {
            _stmt.bindLong(_i + 1, _args[_i]);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement is closed after endTransaction, whether or not the update threw. close
            // is declared to throw IOException, so the call has to be caught here.
            try {
                _stmt.close();
            } catch (java.io.IOException _e) {
                // nothing left to do once the statement has run
            }
        }
    }

    // Runs the bound query and maps each row to a DownloadEntity, resolving every column index
    // once by name before the loop. It closes the cursor but not the statement; the caller still
    // owns the statement and must release it.
    private java.util.List<entity.DownloadEntity> readRows(final RoomSQLiteQuery _statement) {
        // false asks for no copied cursor, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The list is presized to the row count, so adding the rows never makes it grow.
            final java.util.List<entity.DownloadEntity> _result = new java.util.ArrayList<entity.DownloadEntity>(_cursor.getCount());
            // getColumnIndexOrThrow throws if a named column is missing from the result, so a
            // schema mismatch fails here instead of reading the wrong column.
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
            final int _cursorIndexOfSubClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "subClassName");
            final int _cursorIndexOfVert = CursorUtil.getColumnIndexOrThrow(_cursor, "vert");
            final int _cursorIndexOfHorz = CursorUtil.getColumnIndexOrThrow(_cursor, "horz");
            final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
            final int _cursorIndexOfDownloadedChapterNum = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedChapterNum");
            final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfDownloadingChapterNum = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadingChapterNum");
            while (_cursor.moveToNext()) {
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                final int _tmpBookId;
                _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
                final String _tmpBookName;
                // Nullable text columns are checked with isNull first, so SQL NULL reaches the
                // entity as Java null.
                if (_cursor.isNull(_cursorIndexOfBookName)) {
                    _tmpBookName = null;
                } else {
                    _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
                }
                final String _tmpSubClassName;
                if (_cursor.isNull(_cursorIndexOfSubClassName)) {
                    _tmpSubClassName = null;
                } else {
                    _tmpSubClassName = _cursor.getString(_cursorIndexOfSubClassName);
                }
                final entity.BookAuthor _tmpCover;
                // The vert and horz columns together form one BookAuthor, which is null only when
                // both columns are NULL. For example, vert "a" with horz NULL gives
                // BookAuthor("a", null).
                if (!(_cursor.isNull(_cursorIndexOfVert) && _cursor.isNull(_cursorIndexOfHorz))) {
                    final String _tmpVert__tmpCover;
                    if (_cursor.isNull(_cursorIndexOfVert)) {
                        _tmpVert__tmpCover = null;
                    } else {
                        _tmpVert__tmpCover = _cursor.getString(_cursorIndexOfVert);
                    }
                    final String _tmpHorz__tmpCover;
                    if (_cursor.isNull(_cursorIndexOfHorz)) {
                        _tmpHorz__tmpCover = null;
                    } else {
                        _tmpHorz__tmpCover = _cursor.getString(_cursorIndexOfHorz);
                    }
                    _tmpCover = new entity.BookAuthor(_tmpVert__tmpCover, _tmpHorz__tmpCover);
                } else {
                    _tmpCover = null;
                }
                final int _tmpDownloadState;
                // The state, chapter count, chapter id and downloading count are read as plain
                // ints, without a null check.
                _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
                final int _tmpDownloadedChapterNum;
                _tmpDownloadedChapterNum = _cursor.getInt(_cursorIndexOfDownloadedChapterNum);
                final int _tmpChapterId;
                _tmpChapterId = _cursor.getInt(_cursorIndexOfChapterId);
                final long _tmpUpdateTime;
                // updateTime is read as a long, so that it keeps the full 64-bit value that
                // updateDownloadProgress binds.
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                final int _tmpDownloadingChapterNum;
                _tmpDownloadingChapterNum = _cursor.getInt(_cursorIndexOfDownloadingChapterNum);
                // The arguments must follow the DownloadEntity constructor's parameter order; two
                // ints swapped here would still compile.
                _result.add(new entity.DownloadEntity(_tmpUserId, _tmpBookId, _tmpBookName, _tmpSubClassName, _tmpCover, _tmpDownloadState, _tmpDownloadedChapterNum, _tmpChapterId, _tmpUpdateTime, _tmpDownloadingChapterNum));
            }
            // The result is empty when the query matched no row.
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public void updateDownloadProgress(final int uid, final int bookId, final int state, final int count, final long updateTime, final int downloading) {
        __db.assertNotSuspendingTransaction();
        // Acquired before binding; the release in the finally block hands the statement back for
        // the next progress update.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadProgress.acquire();
        int _argIndex = 1;
        // The bind order follows the SQL's placeholders, not the method's parameters: state,
        // count, updateTime and downloading fill SET, then uid and bookId fill WHERE. For uid=3,
        // bookId=7, state=2 and count=10, this gives ?1=2, ?2=10, ?5=3 and ?6=7.
        _stmt.bindLong(_argIndex, state);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, count);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, updateTime);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, downloading);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, uid);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, bookId);
        __db.beginTransaction();
        try {
            // An UPDATE that matches no row changes nothing and creates no row, so progress for a
            // book with no download row is dropped.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after the transaction ends, even when the update threw.
            __preparedStmtOfUpdateDownloadProgress.release(_stmt);
        }
    }
}
