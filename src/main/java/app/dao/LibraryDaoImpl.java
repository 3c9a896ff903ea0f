/*
 * Implements LibraryDao on a RoomDatabase. The constructor builds one INSERT OR REPLACE adapter
 * and one reusable statement per update or delete query, all tied to the same database. Each write
 * method checks that no suspending transaction is open, acquires its statement, binds parameters
 * in SQL order, runs inside its own transaction and releases the statement in finally. findLibrary
 * instead uses a pooled RoomSQLiteQuery, reads at most one row into a BookLibraryEntity and
 * returns null on no match. Booleans are stored as 1 or 0 and null strings as SQL NULL, so the
 * read and write paths mirror each other.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LibraryDaoImpl implements LibraryDao {
    // Database that every statement and transaction in the class runs against, supplied by the
    // caller.
    private final RoomDatabase __db;

    // Writes a whole BookLibraryEntity with INSERT OR REPLACE, so a row that clashes on a unique
    // key is replaced instead of failing the insert.
    private final EntityInsertionAdapter<entity.BookLibraryEntity> __insertionAdapterOfBookLibraryEntity_REPLACE;

    // One shared statement per update or delete query; acquire() lends the compiled statement and
    // release() hands it back so the next call can reuse it.
    private final SharedSQLiteStatement __preparedStmtOfUpdateFavTime;

    private final SharedSQLiteStatement __preparedStmtOfUpdateFavorite;

    private final SharedSQLiteStatement __preparedStmtOfUpdateFirstChapter;

    private final SharedSQLiteStatement __preparedStmtOfUpdateAutoSubscribe;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    // Only builds the adapter and statement objects here; each createQuery supplies its SQL when
    // the statement is first prepared.
    public LibraryDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBookLibraryEntity_REPLACE = new EntityInsertionAdapter<entity.BookLibraryEntity>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes bind indexes 1 to 14 in bind() below, so a new
                // column must be added to both in the same position.
                return "INSERT OR REPLACE INTO `library` (`bookId`,`chapterId`,`chapterPosition`,`indexPosition`,`chapterTitle`,`readTime`,`favorite`,`autoSubscribe`,`favTime`,`isGive`,`uid`,`badgeText`,`badgeColor`,`firstChapterId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final entity.BookLibraryEntity entity) {
                stmt.bindLong(1, entity.getBookId());
                stmt.bindLong(2, entity.getChapterId());
                stmt.bindLong(3, entity.getChapterPosition());
                stmt.bindLong(4, entity.getIndexPosition());
                // A null chapterTitle is bound with bindNull because bindString rejects a null
                // argument.
                if (entity.getChapterTitle() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getChapterTitle());
                }
                stmt.bindLong(6, entity.getReadTime());
                // Booleans are stored as integers, for example favorite=true binds 1 and false
                // binds 0; findLibrary reads any non-zero value back as true.
                final int _tmp7 = entity.getFavorite() ? 1 : 0;
                stmt.bindLong(7, _tmp7);
                final int _tmp8 = entity.getAutoSubscribe() ? 1 : 0;
                stmt.bindLong(8, _tmp8);
                stmt.bindLong(9, entity.getFavTime());
                // isGive is an int on the entity and is bound unchanged, not converted like the
                // boolean columns.
                stmt.bindLong(10, entity.isGive());
                stmt.bindLong(11, entity.getUid());
                if (entity.getBadgeText() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, entity.getBadgeText());
                }
                if (entity.getBadgeColor() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, entity.getBadgeColor());
                }
                stmt.bindLong(14, entity.getFirstChapterId());
            }
        };
        this.__preparedStmtOfUpdateFavTime = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Sets favorite to 1 along with the time, so one statement both marks the favorite
                // and stamps it; the parameters are favTime, uid, bookId in that order.
                final String _query = "update library set favorite=1, favTime=? where uid=? and bookId=?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateFavorite = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update library set favorite=? where uid=? and bookId=?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateFirstChapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update library set firstChapterId=? where uid=? and bookId=?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateAutoSubscribe = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update library set autoSubscribe=? where uid=? and bookId=?";
                return _query;
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from library where uid=? and bookId=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from library where uid=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from library";
                return _query;
            }
        };
    }

    // Looks up the row for one uid and bookId pair; with limit 1, any further matching row is
    // ignored.
    @Override
    public entity.BookLibraryEntity findLibrary(final int uid, final int bookId) {
        final String _sql = "select * from library where uid=? and bookId=? limit 1";
        // Pooled query sized for two arguments; it is released in the finally block below to
        // return it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, uid);
        _argIndex = 2;
        _statement.bindLong(_argIndex, bookId);
        // Throws if called from inside a suspending (coroutine) transaction, where this blocking
        // query is not allowed.
        __db.assertNotSuspendingTransaction();
        // false and null mean the cursor is not copied and no cancellation signal is used.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved by name once, and a missing column throws instead of
            // reading the wrong slot.
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
            final int _cursorIndexOfChapterPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterPosition");
            final int _cursorIndexOfIndexPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "indexPosition");
            final int _cursorIndexOfChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterTitle");
            final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "readTime");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfAutoSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "autoSubscribe");
            final int _cursorIndexOfFavTime = CursorUtil.getColumnIndexOrThrow(_cursor, "favTime");
            final int _cursorIndexOfIsGive = CursorUtil.getColumnIndexOrThrow(_cursor, "isGive");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfBadgeText = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeText");
            final int _cursorIndexOfBadgeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeColor");
            final int _cursorIndexOfFirstChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "firstChapterId");
            final entity.BookLibraryEntity _result;
            // moveToFirst fails on an empty result, which is how a pair with no row turns into a
            // null result.
            if (_cursor.moveToFirst()) {
                final int _tmpBookId;
                _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
                final int _tmpChapterId;
                _tmpChapterId = _cursor.getInt(_cursorIndexOfChapterId);
                final int _tmpChapterPosition;
                _tmpChapterPosition = _cursor.getInt(_cursorIndexOfChapterPosition);
                final int _tmpIndexPosition;
                _tmpIndexPosition = _cursor.getInt(_cursorIndexOfIndexPosition);
                final String _tmpChapterTitle;
                if (_cursor.isNull(_cursorIndexOfChapterTitle)) {
                    _tmpChapterTitle = null;
                } else {
                    _tmpChapterTitle = _cursor.getString(_cursorIndexOfChapterTitle);
                }
                final long _tmpReadTime;
                _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
                final boolean _tmpFavorite;
                final int _tmp_favorite;
                _tmp_favorite = _cursor.getInt(_cursorIndexOfFavorite);
                // Any non-zero stored value reads as true, so both 1 and 2 would mean favorite.
                _tmpFavorite = _tmp_favorite != 0;
                final boolean _tmpAutoSubscribe;
                final int _tmp_autoSubscribe;
                _tmp_autoSubscribe = _cursor.getInt(_cursorIndexOfAutoSubscribe);
                _tmpAutoSubscribe = _tmp_autoSubscribe != 0;
                final long _tmpFavTime;
                _tmpFavTime = _cursor.getLong(_cursorIndexOfFavTime);
                final int _tmpIsGive;
                _tmpIsGive = _cursor.getInt(_cursorIndexOfIsGive);
                final int _tmpUid;
                _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                final String _tmpBadgeText;
                if (_cursor.isNull(_cursorIndexOfBadgeText)) {
                    _tmpBadgeText = null;
                } else {
                    _tmpBadgeText = _cursor.getString(_cursorIndexOfBadgeText);
                }
                final String _tmpBadgeColor;
                if (_cursor.isNull(_cursorIndexOfBadgeColor)) {
                    _tmpBadgeColor = null;
                } else {
                    _tmpBadgeColor = _cursor.getString(_cursorIndexOfBadgeColor);
                }
                final int _tmpFirstChapterId;
                _tmpFirstChapterId = _cursor.getInt(_cursorIndexOfFirstChapterId);
                // Argument order must match the entity constructor; the columns were located by
                // name, so their order in the table does not matter.
                _result = new entity.BookLibraryEntity(_tmpBookId, _tmpChapterId, _tmpChapterPosition, _tmpIndexPosition, _tmpChapterTitle, _tmpReadTime, _tmpFavorite, _tmpAutoSubscribe, _tmpFavTime, _tmpIsGive, _tmpUid, _tmpBadgeText, _tmpBadgeColor, _tmpFirstChapterId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to the pool even when reading a column
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    // A single insert in its own transaction; if insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the write back.
    @Override
    public void insertLibrary(final entity.BookLibraryEntity library) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfBookLibraryEntity_REPLACE.insert(library);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Binding follows the SQL, not the method signature: favTime is parameter 1 although it is the
    // second argument, and uid and bookId follow.
    @Override
    public void updateFavTime(final int uid, final long favTime, final int bookId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavTime.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, favTime);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, uid);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, bookId);
        __db.beginTransaction();
        try {
            // The count of changed rows is discarded, so updating a pair that has no row completes
            // silently.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Releasing in finally, after endTransaction, returns the shared statement even when
            // the update throws.
            __preparedStmtOfUpdateFavTime.release(_stmt);
        }
    }

    // Unlike updateFavTime, this leaves favTime untouched, so clearing a favorite keeps the old
    // time in the row.
    @Override
    public void updateFavorite(final int uid, final int bookId, final boolean favorite) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavorite.acquire();
        int _argIndex = 1;
        // The flag is stored as 1 or 0 to match how findLibrary decodes it.
        final int _tmp = favorite ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, uid);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, bookId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateFavorite.release(_stmt);
        }
    }

    // The new value is bound first, then uid and bookId, even though firstChapterId is the
    // method's second argument.
    @Override
    public void updateFirstChapter(final int uid, final int firstChapterId, final int bookId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFirstChapter.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, firstChapterId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, uid);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, bookId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateFirstChapter.release(_stmt);
        }
    }

    // Follows the same pattern as updateFavorite, storing autoSubscribe as 1 or 0 for one uid and
    // bookId pair.
    @Override
    public void updateAutoSubscribe(final int uid, final int bookId, final boolean autoSubscribe) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAutoSubscribe.acquire();
        int _argIndex = 1;
        final int _tmp = autoSubscribe ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, uid);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, bookId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateAutoSubscribe.release(_stmt);
        }
    }

    // Removes only the given pair; deleting a pair that has no row changes nothing and raises no
    // error.
    @Override
    public void delete(final int uid, final int bookId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, uid);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, bookId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    // Drops every library row of one uid and leaves the rows of other uids in place.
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

    // Has no arguments to bind, and clears the library rows of all uids in one transaction.
    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
