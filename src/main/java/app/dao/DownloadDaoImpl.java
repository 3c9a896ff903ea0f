/*
 * Implements DownloadDao over a RoomDatabase, turning each DownloadEntity into an eleven-column
 * download row and back. The entity's cover, a BookAuthor, is split across the vert and horz
 * columns on write and rebuilt from them on read. insert and both deletes each run one cached
 * statement in its own transaction. rxGet and rxAll bind a pooled query that lives as long as the
 * returned Flowable and runs again whenever the download table changes.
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
public final class DownloadDaoImpl implements DownloadDao {
    private final RoomDatabase __db;

    // Builds the INSERT OR REPLACE statement used by insert; its bind method decides which
    // placeholder each entity field goes to.
    private final EntityInsertionAdapter<entity.DownloadEntity> __insertionAdapterOfDownloadEntity_REPLACE;

    // Cached statements, one for each delete method; each is acquired before a single execution
    // and released after it.
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

    public DownloadDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDownloadEntity_REPLACE = new EntityInsertionAdapter<entity.DownloadEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `download` (`userId`,`bookId`,`bookName`,`subClassName`,`vert`,`horz`,`downloadState`,`downloadedChapterNum`,`chapterId`,`updateTime`,`downloadingChapterNum`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            // The placeholders follow the column list: userId and bookId first, the two names as
            // text or NULL, the cover in 5 and 6, then the five numeric fields.
            @Override
            public void bind(final SupportSQLiteStatement stmt, final entity.DownloadEntity entity) {
                stmt.bindLong(1, entity.getUserId());
                stmt.bindLong(2, entity.getBookId());
                if (entity.getBookName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getBookName());
                }
                if (entity.getSubClassName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getSubClassName());
                }
                // A null cover binds NULL to both vert and horz. Otherwise each side is bound
                // separately, so BookAuthor(v, null) stores v and NULL.
                final entity.BookAuthor _tmpCover = entity.getCover();
                if (_tmpCover != null) {
                    if (_tmpCover.getVertical() == null) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindString(5, _tmpCover.getVertical());
                    }
                    if (_tmpCover.getHorizontal() == null) {
                        stmt.bindNull(6);
                    } else {
                        stmt.bindString(6, _tmpCover.getHorizontal());
                    }
                } else {
                    stmt.bindNull(5);
                    stmt.bindNull(6);
                }
                // The remaining fields, updateTime included, are bound as longs without null
                // checks.
                stmt.bindLong(7, entity.getDownloadState());
                stmt.bindLong(8, entity.getDownloadedChapterNum());
                stmt.bindLong(9, entity.getChapterId());
                stmt.bindLong(10, entity.getUpdateTime());
                stmt.bindLong(11, entity.getDownloadingChapterNum());
            }
        };
        // The placeholders are bookId then uid, the same order as delete's arguments.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from download where bookId=? and userId=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from download where userId=?";
                return _query;
            }
        };
    }

    // The adapter binds and executes the insert. Wrapping it in a transaction means a failed
    // insert is rolled back, and with REPLACE a conflicting row is removed before the new one goes
    // in.
    @Override
    public void insert(final entity.DownloadEntity download) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDownloadEntity_REPLACE.insert(download);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Flowable<entity.DownloadEntity> rxGet(final int bookId, final int uid) {
        final String _sql = "select * from download where bookId=? and userId=?";
        // The query is bound once here and not released at the end of the method, because every
        // run of the callable reuses it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, bookId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, uid);
        // RxRoom runs call on subscription and again whenever the download table is invalidated by
        // any row, not only this book's.
        return RxRoom.createFlowable(__db, new String[]{"download"}, new Callable<entity.DownloadEntity>() {
            @Override
            public entity.DownloadEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up on each run; getColumnIndexOrThrow throws if
                    // the result lacks any of the eleven columns.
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
                    final entity.DownloadEntity _result;
                    // Only the first row is mapped, and any further rows matching the same bookId
                    // and userId are ignored; with no row, call returns null.
                    if (_cursor.moveToFirst()) {
                        final int _tmpUserId;
                        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                        final int _tmpBookId;
                        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
                        final String _tmpBookName;
                        // Text columns are checked with isNull, so a NULL reads back as a null
                        // String.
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
                        // A cover is built only when at least one of vert and horz is non-NULL.
                        // vert set with horz NULL gives BookAuthor(vert, null), while both NULL
                        // gives a null cover rather than an empty BookAuthor, which is the same
                        // shape insert writes for a null cover.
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
                        // Numeric columns are read without the isNull check that the text and
                        // cover columns get.
                        _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
                        final int _tmpDownloadedChapterNum;
                        _tmpDownloadedChapterNum = _cursor.getInt(_cursorIndexOfDownloadedChapterNum);
                        final int _tmpChapterId;
                        _tmpChapterId = _cursor.getInt(_cursorIndexOfChapterId);
                        final long _tmpUpdateTime;
                        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                        final int _tmpDownloadingChapterNum;
                        _tmpDownloadingChapterNum = _cursor.getInt(_cursorIndexOfDownloadingChapterNum);
                        // Constructor order is userId, bookId, bookName, subClassName, cover,
                        // downloadState, downloadedChapterNum, chapterId, updateTime,
                        // downloadingChapterNum. vert and horz collapse into the single cover
                        // argument, so eleven columns yield ten arguments.
                        _result = new entity.DownloadEntity(_tmpUserId, _tmpBookId, _tmpBookName, _tmpSubClassName, _tmpCover, _tmpDownloadState, _tmpDownloadedChapterNum, _tmpChapterId, _tmpUpdateTime, _tmpDownloadingChapterNum);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed after each run, while the query stays bound for the
                    // next run.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // finalize returns the query to the pool only once the callable is
                // garbage-collected, because each table change runs it again.
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<entity.DownloadEntity>> rxAll(final int uid) {
        // Rows come back newest updateTime first; the list is sized from the cursor count and is
        // empty, not null, when the user has no downloads.
        final String _sql = "select * from download where userId=? order by updateTime desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, uid);
        // As in rxGet, any change to the download table emits a fresh list.
        return RxRoom.createFlowable(__db, new String[]{"download"}, new Callable<List<entity.DownloadEntity>>() {
            @Override
            public List<entity.DownloadEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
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
                    final List<entity.DownloadEntity> _result = new ArrayList<entity.DownloadEntity>(_cursor.getCount());
                    // Each row is mapped as in rxGet, including the cover rule, and appended in
                    // cursor order, which keeps the updateTime sort.
                    while (_cursor.moveToNext()) {
                        final entity.DownloadEntity _item;
                        final int _tmpUserId;
                        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                        final int _tmpBookId;
                        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
                        final String _tmpBookName;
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
                        _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
                        final int _tmpDownloadedChapterNum;
                        _tmpDownloadedChapterNum = _cursor.getInt(_cursorIndexOfDownloadedChapterNum);
                        final int _tmpChapterId;
                        _tmpChapterId = _cursor.getInt(_cursorIndexOfChapterId);
                        final long _tmpUpdateTime;
                        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                        final int _tmpDownloadingChapterNum;
                        _tmpDownloadingChapterNum = _cursor.getInt(_cursorIndexOfDownloadingChapterNum);
                        _item = new entity.DownloadEntity(_tmpUserId, _tmpBookId, _tmpBookName, _tmpSubClassName, _tmpCover, _tmpDownloadState, _tmpDownloadedChapterNum, _tmpChapterId, _tmpUpdateTime, _tmpDownloadingChapterNum);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released on finalize for the same reason as in rxGet.
                _statement.release();
            }
        });
    }

    // Removes only this user's row for the book; other users' downloads of it stay. Zero matching
    // rows is not an error.
    @Override
    public void delete(final int bookId, final int uid) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, bookId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, uid);
        // A throwing delete skips setTransactionSuccessful, so endTransaction rolls it back; the
        // cached statement is released either way.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    // Clears all of the user's downloads in one statement and one transaction.
    @Override
    public void deleteByUserId(final int uid) {
        __db.assertNotSuspendingTransaction();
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
