/*
 * Implements ChapterDao over a RoomDatabase. updateCatalog writes through one cached
 * SharedSQLiteStatement inside its own transaction. load and bookIds each take a pooled
 * RoomSQLiteQuery, read a cursor, and close the cursor and release the query in a finally block.
 * load returns at most one ChapterEntity, and bookIds returns the ids gathered from two tables.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChapterDaoImpl implements ChapterDao {
    private final RoomDatabase __db;

    // Cached update statement for updateCatalog; its SQL comes from createQuery.
    private final SharedSQLiteStatement __preparedStmtOfUpdateCatalog;

    public ChapterDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__preparedStmtOfUpdateCatalog = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update book set chapterCount=?, lastChapterId=?, lastChapterTitle=?, bookUpdateTime=? where bookId=?";
                return _query;
            }
        };
    }

    @Override
    public void updateCatalog(final int bookId, final int total, final int lastChapterId, final String lastChapterTitle, final long updateTime) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCatalog.acquire();
        int _argIndex = 1;
        // Binding follows the placeholders, not the parameters: updateCatalog(12, 300, 299, t,
        // 1000L) binds 300, 299, t and 1000, then 12 for bookId last. A null title is stored as
        // NULL.
        _stmt.bindLong(_argIndex, total);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, lastChapterId);
        _argIndex = 3;
        if (lastChapterTitle == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, lastChapterTitle);
        }
        _argIndex = 4;
        _stmt.bindLong(_argIndex, updateTime);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, bookId);
        // Updating a bookId that has no book row changes nothing and raises no error; a throwing
        // update skips setTransactionSuccessful, so endTransaction rolls it back.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateCatalog.release(_stmt);
        }
    }

    @Override
    public entity.ChapterEntity load(final int index, final int bookId) {
        final String _sql = "select * from chapter where chapterIndex=? and bookId=? limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, index);
        _argIndex = 2;
        _statement.bindLong(_argIndex, bookId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterIndex");
            // Two separate columns are read: chapterIndex, which the query matches against the
            // index argument, and a column named index, which is passed third to ChapterEntity.
            final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
            final entity.ChapterEntity _result;
            // Because of limit 1 and moveToFirst, only the first match is read; when nothing
            // matches, the result is null.
            if (_cursor.moveToFirst()) {
                final int _tmpBookId;
                _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
                final int _tmpChapterIndex;
                _tmpChapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
                final int _tmpIndex;
                _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
                _result = new entity.ChapterEntity(_tmpBookId, _tmpChapterIndex, _tmpIndex);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Integer> bookIds() {
        // union removes duplicates, so a book present in both book and library appears once; the
        // list is empty when both tables are empty.
        final String _sql = "select bookId from book union select bookId from library";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Integer _item;
                // A row with a NULL bookId becomes a null element instead of being skipped.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getInt(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
