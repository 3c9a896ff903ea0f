/*
 * Implements BookShelfDao on top of a RoomDatabase. Writes go through one insertion adapter and
 * ten SharedSQLiteStatements, which are set up in the constructor and reused: each call binds its
 * statement, runs it inside its own transaction and releases it. One-off reads acquire a pooled
 * RoomSQLiteQuery, run it through DBUtil.query and copy each cursor row field by field into a
 * BookShelfEntity, rebuilding the cover from the vert and horz columns. The extend_book_shelf
 * reads all go through readDetails, which also maps the library columns into BookWithDetailEntity.
 * observeDetails wraps readDetails in an RxRoom Flowable that is tied to the book_shelf and
 * library tables.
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

/**
 * Every field is final and set once in the constructor, so the only state shared between calls is
 * the set of statement holders below, each of which caches one compiled statement.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookShelfDaoImpl implements BookShelfDao {
    // All queries, transactions and statement compilation go through this database; every method
    // below uses it, and none opens a connection of its own.
    private final RoomDatabase __db;

    // Used only by insert; it compiles its INSERT OR REPLACE once and rebinds the placeholders
    // from each entity it is given.
    private final EntityInsertionAdapter<entity.BookShelfEntity> __insertionAdapterOfBookShelfEntity_REPLACE;

    // A SharedSQLiteStatement hands out its cached compiled statement while that statement is free
    // and compiles a fresh one when it is taken. Each write method therefore releases its
    // statement in finally, so the next call can reuse the cached one instead of compiling again.
    private final SharedSQLiteStatement __preparedStmtOfDeleteFolder;

    // Holds the same SQL text as the holder for updateOrderOnly, but as a separate object, so each
    // of the two methods caches its own compiled copy.
    private final SharedSQLiteStatement __preparedStmtOfUpdateOrderByTid;

    private final SharedSQLiteStatement __preparedStmtOfUpdateFolderByTid;

    private final SharedSQLiteStatement __preparedStmtOfUpdateOrderOnly;

    private final SharedSQLiteStatement __preparedStmtOfDeleteBookShelf;

    // Its SQL matches on bookId alone, so one call rewrites the owner and both order columns of
    // that book's row for every user.
    private final SharedSQLiteStatement __preparedStmtOfUpdateOwner;

    private final SharedSQLiteStatement __preparedStmtOfUpdateFolders;

    // Takes no arguments, so the cached statement is reused as is, with nothing to bind.
    private final SharedSQLiteStatement __preparedStmtOfPurge;

    private final SharedSQLiteStatement __preparedStmtOfUpdateOrderAndFolder;

    private final SharedSQLiteStatement __preparedStmtOfRenameFolder;

    // Nothing here touches the database: createQuery is only called when a statement is first
    // acquired, so constructing the DAO compiles no SQL.
    public BookShelfDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBookShelfEntity_REPLACE = new EntityInsertionAdapter<entity.BookShelfEntity>(__db) {
            @Override
            public String createQuery() {
                // The order of this column list fixes the placeholder numbers that bind uses, from
                // userId at 1 to bookUpdateState at 22. A column added here needs a matching bind
                // call at the same position.
                return "INSERT OR REPLACE INTO `book_shelf` (`userId`,`sectionId`,`bookStatus`,`bookUpdate`,`bookChapters`,`lastChapterId`,`lastChapterTitle`,`isGive`,`bookId`,`bookName`,`subClassName`,`vert`,`horz`,`badgeText`,`badgeColor`,`tId`,`folderName`,`orderFile`,`order`,`top`,`createTime`,`bookUpdateState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final entity.BookShelfEntity entity) {
                // The numeric fields have no null branch and always bind a value; only String
                // fields and the two cover parts can be written as NULL.
                stmt.bindLong(1, entity.getUserId());
                stmt.bindLong(2, entity.getSectionId());
                stmt.bindLong(3, entity.getBookStatus());
                stmt.bindLong(4, entity.getBookUpdate());
                stmt.bindLong(5, entity.getBookChapters());
                stmt.bindLong(6, entity.getLastChapterId());
                if (entity.getLastChapterTitle() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.getLastChapterTitle());
                }
                // isGive is an int on the entity and is written as a plain integer, not converted
                // from a boolean the way bookUpdateState is.
                stmt.bindLong(8, entity.isGive());
                stmt.bindLong(9, entity.getBookId());
                if (entity.getBookName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, entity.getBookName());
                }
                if (entity.getSubClassName() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, entity.getSubClassName());
                }
                // The cover is stored flat in the vert and horz columns. The readers build a
                // BookAuthor only when at least one of the two is non-null. So a cover whose two
                // parts are both null is written as two NULLs and read back as a null cover, not
                // as an empty BookAuthor.
                final entity.BookAuthor _tmpCover = entity.getCover();
                if (_tmpCover != null) {
                    if (_tmpCover.getVertical() == null) {
                        stmt.bindNull(12);
                    } else {
                        stmt.bindString(12, _tmpCover.getVertical());
                    }
                    if (_tmpCover.getHorizontal() == null) {
                        stmt.bindNull(13);
                    } else {
                        stmt.bindString(13, _tmpCover.getHorizontal());
                    }
                } else {
                    // A missing cover still has to fill positions 12 and 13, otherwise those
                    // placeholders would keep whatever value the reused statement last had bound
                    // there.
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                }
                if (entity.getBadgeText() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, entity.getBadgeText());
                }
                if (entity.getBadgeColor() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, entity.getBadgeColor());
                }
                if (entity.getTId() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, entity.getTId());
                }
                if (entity.getFolderName() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, entity.getFolderName());
                }
                // orderFile and order are widened from float to double here, and getFloat narrows
                // them on the way back, so a float value comes back unchanged.
                stmt.bindDouble(18, entity.getOrderFile());
                stmt.bindDouble(19, entity.getOrder());
                stmt.bindLong(20, entity.getTop());
                stmt.bindLong(21, entity.getCreateTime());
                // The boolean is stored as 1 or 0; the readers turn any non-zero integer back into
                // true.
                final int _tmp22 = entity.getBookUpdateState() ? 1 : 0;
                stmt.bindLong(22, _tmp22);
            }
        };
        this.__preparedStmtOfDeleteFolder = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from book_shelf where userId=? and folderName=?";
                return _query;
            }
        };
        // Same SQL as the holder built for updateOrderOnly; both set the order column for one tId
        // of one user.
        this.__preparedStmtOfUpdateOrderByTid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update book_shelf set `order`=? where tId=? and userId=?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateFolderByTid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update book_shelf set orderFile=? where userId=? and tId=? and folderName=?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateOrderOnly = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update book_shelf set `order`=? where tId=? and userId=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteBookShelf = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from book_shelf where userId=? and bookId=?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateOwner = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No userId filter: every row with the given bookId takes the new userId, order
                // and orderFile, whoever owned it before.
                final String _query = "update book_shelf set userId=?, `order`=?, orderFile=? where bookId=?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateFolders = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches only rows that are both folder rows (bookId 0) and unowned (userId 0);
                // book rows with userId 0 are left for purge.
                final String _query = "update book_shelf set userId=? where bookId=0 and userId=0";
                return _query;
            }
        };
        this.__preparedStmtOfPurge = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes every unowned row, folders included. Folders that updateFolders has
                // already handed to a user are no longer userId 0, so they are kept.
                final String _query = "delete from book_shelf where userId=0";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateOrderAndFolder = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The placeholders run orderFile, folderName, userId, tId, which is not the order
                // of the method's parameters (order, uid, folderName, tid). updateOrderAndFolder
                // rebinds them to match: order goes to 1, folderName to 2, uid to 3, tid to 4.
                final String _query = "update book_shelf set orderFile=?, folderName=? where userId=? and tId=?";
                return _query;
            }
        };
        this.__preparedStmtOfRenameFolder = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Every row of the user that carries the old name takes the new one. If the new
                // name is already in use for that user, both sets of rows end up under one
                // folderName and cannot be told apart afterwards.
                final String _query = "update book_shelf set folderName=? where userId=? and folderName=?";
                return _query;
            }
        };
    }

    // Runs the adapter's insert in its own transaction. assertNotSuspendingTransaction rejects a
    // call made from a coroutine context inherited from a suspending transaction before any work
    // starts.
    @Override
    public void insert(final entity.BookShelfEntity bookShelf) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfBookShelfEntity_REPLACE.insert(bookShelf);
            // Marked successful only after insert returns; if binding or executing throws,
            // endTransaction in finally rolls the write back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Returns the first row for the user and tId, or null. A null tId is bound as NULL, and
    // tId=NULL is never true in SQL, so a null tId always yields null.
    @Override
    public entity.BookShelfEntity findBookShelf(final int uid, final String tId) {
        final String _sql = "select * from book_shelf where userId=? and tId=? limit 1";
        // Takes a query object from Room's pool with room for two arguments; it goes back to the
        // pool in finally and must not be used after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, uid);
        _argIndex = 2;
        if (tId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tId);
        }
        __db.assertNotSuspendingTransaction();
        // The false flag asks for the cursor as it is, without copying it first, so rows are read
        // straight from the open cursor, which is closed in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before any row is read. A name the result
            // set lacks throws IllegalArgumentException here rather than reading a wrong column.
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
            final int _cursorIndexOfBookStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "bookStatus");
            final int _cursorIndexOfBookUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUpdate");
            final int _cursorIndexOfBookChapters = CursorUtil.getColumnIndexOrThrow(_cursor, "bookChapters");
            final int _cursorIndexOfLastChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChapterId");
            final int _cursorIndexOfLastChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChapterTitle");
            final int _cursorIndexOfIsGive = CursorUtil.getColumnIndexOrThrow(_cursor, "isGive");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
            final int _cursorIndexOfSubClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "subClassName");
            final int _cursorIndexOfVert = CursorUtil.getColumnIndexOrThrow(_cursor, "vert");
            final int _cursorIndexOfHorz = CursorUtil.getColumnIndexOrThrow(_cursor, "horz");
            final int _cursorIndexOfBadgeText = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeText");
            final int _cursorIndexOfBadgeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeColor");
            final int _cursorIndexOfTId = CursorUtil.getColumnIndexOrThrow(_cursor, "tId");
            final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
            final int _cursorIndexOfOrderFile = CursorUtil.getColumnIndexOrThrow(_cursor, "orderFile");
            // The name is order without quotes: the backticks in the SQL only escape the keyword
            // and are not part of the column name the cursor reports.
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "top");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfBookUpdateState = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUpdateState");
            final entity.BookShelfEntity _result;
            // With limit 1 there is at most one row; an empty result leaves moveToFirst false and
            // the method returns null.
            if (_cursor.moveToFirst()) {
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                final int _tmpSectionId;
                _tmpSectionId = _cursor.getInt(_cursorIndexOfSectionId);
                final int _tmpBookStatus;
                _tmpBookStatus = _cursor.getInt(_cursorIndexOfBookStatus);
                final long _tmpBookUpdate;
                _tmpBookUpdate = _cursor.getLong(_cursorIndexOfBookUpdate);
                final int _tmpBookChapters;
                _tmpBookChapters = _cursor.getInt(_cursorIndexOfBookChapters);
                final int _tmpLastChapterId;
                _tmpLastChapterId = _cursor.getInt(_cursorIndexOfLastChapterId);
                final String _tmpLastChapterTitle;
                // Each nullable text column is checked with isNull before getString, so a stored
                // NULL becomes a Java null explicitly.
                if (_cursor.isNull(_cursorIndexOfLastChapterTitle)) {
                    _tmpLastChapterTitle = null;
                } else {
                    _tmpLastChapterTitle = _cursor.getString(_cursorIndexOfLastChapterTitle);
                }
                final int _tmpIsGive;
                _tmpIsGive = _cursor.getInt(_cursorIndexOfIsGive);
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
                // The cover is built when either part is present. For example, vert "a" with horz
                // NULL gives BookAuthor("a", null), while both NULL gives a null cover.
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
                final String _tmpTId;
                if (_cursor.isNull(_cursorIndexOfTId)) {
                    _tmpTId = null;
                } else {
                    _tmpTId = _cursor.getString(_cursorIndexOfTId);
                }
                final String _tmpFolderName;
                if (_cursor.isNull(_cursorIndexOfFolderName)) {
                    _tmpFolderName = null;
                } else {
                    _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
                }
                final float _tmpOrderFile;
                _tmpOrderFile = _cursor.getFloat(_cursorIndexOfOrderFile);
                final float _tmpOrder;
                _tmpOrder = _cursor.getFloat(_cursorIndexOfOrder);
                final int _tmpTop;
                _tmpTop = _cursor.getInt(_cursorIndexOfTop);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final boolean _tmpBookUpdateState;
                final int _tmp_bookUpdateState;
                _tmp_bookUpdateState = _cursor.getInt(_cursorIndexOfBookUpdateState);
                // Any non-zero integer counts as true, so a stored 1 or 2 both read as true and
                // only 0 reads as false.
                _tmpBookUpdateState = _tmp_bookUpdateState != 0;
                // The 22 columns feed 21 constructor arguments, because vert and horz collapse
                // into the single cover argument; the argument order has to follow
                // BookShelfEntity's constructor.
                _result = new entity.BookShelfEntity(_tmpUserId, _tmpSectionId, _tmpBookStatus, _tmpBookUpdate, _tmpBookChapters, _tmpLastChapterId, _tmpLastChapterTitle, _tmpIsGive, _tmpBookId, _tmpBookName, _tmpSubClassName, _tmpCover, _tmpBadgeText, _tmpBadgeColor, _tmpTId, _tmpFolderName, _tmpOrderFile, _tmpOrder, _tmpTop, _tmpCreateTime, _tmpBookUpdateState);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to the pool even when mapping throws, so
            // a failed read leaks neither.
            _cursor.close();
            _statement.release();
        }
    }

    // ifnull makes the max over no rows 0, so the query always returns one row: orderFile values
    // 0.5 and 2.0 give 2.0, and a user with no rows gives 0.
    @Override
    public float getMaxOrderFile(final int uid) {
        final String _sql = "select ifnull(max(orderFile), 0) from book_shelf where userId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, uid);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final float _result;
            if (_cursor.moveToFirst()) {
                // The single result column has no usable name, so it is read by index 0.
                _result = _cursor.getFloat(0);
            } else {
                // Reached only if the cursor comes back without a row; the ifnull query itself
                // always produces one.
                _result = 0f;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Same shape as getMaxOrderFile, but over the order column.
    @Override
    public float getMaxOrder(final int uid) {
        final String _sql = "select ifnull(max(`order`), 0) from book_shelf where userId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, uid);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final float _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getFloat(0);
            } else {
                _result = 0f;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // count(*) always returns one non-null row, so the null branches are not reached for this
    // query; a user with no rows gets 0.
    @Override
    public Integer getShelfCount(final int uid) {
        final String _sql = "select count(*) from book_shelf where userId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, uid);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final Integer _result;
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getInt(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Matches on bookId for any user and has no order by. When several rows share the bookId,
    // which one supplies the name is not fixed. A missing row and a NULL folderName both come back
    // as null.
    @Override
    public String findFolderName(final int bookId) {
        final String _sql = "select folderName from book_shelf where bookId=? limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, bookId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getString(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns every user's rows, including unowned and folder rows, in whatever order the table
    // yields them.
    @Override
    public List<entity.BookShelfEntity> getAll() {
        final String _sql = "select * from book_shelf";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
            final int _cursorIndexOfBookStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "bookStatus");
            final int _cursorIndexOfBookUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUpdate");
            final int _cursorIndexOfBookChapters = CursorUtil.getColumnIndexOrThrow(_cursor, "bookChapters");
            final int _cursorIndexOfLastChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChapterId");
            final int _cursorIndexOfLastChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChapterTitle");
            final int _cursorIndexOfIsGive = CursorUtil.getColumnIndexOrThrow(_cursor, "isGive");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
            final int _cursorIndexOfSubClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "subClassName");
            final int _cursorIndexOfVert = CursorUtil.getColumnIndexOrThrow(_cursor, "vert");
            final int _cursorIndexOfHorz = CursorUtil.getColumnIndexOrThrow(_cursor, "horz");
            final int _cursorIndexOfBadgeText = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeText");
            final int _cursorIndexOfBadgeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeColor");
            final int _cursorIndexOfTId = CursorUtil.getColumnIndexOrThrow(_cursor, "tId");
            final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
            final int _cursorIndexOfOrderFile = CursorUtil.getColumnIndexOrThrow(_cursor, "orderFile");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "top");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfBookUpdateState = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUpdateState");
            // The list is presized to the cursor's row count before any row is copied.
            final List<entity.BookShelfEntity> _result = new ArrayList<entity.BookShelfEntity>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row; an empty
            // result gives an empty list, never null.
            while (_cursor.moveToNext()) {
                final entity.BookShelfEntity _item;
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                final int _tmpSectionId;
                _tmpSectionId = _cursor.getInt(_cursorIndexOfSectionId);
                final int _tmpBookStatus;
                _tmpBookStatus = _cursor.getInt(_cursorIndexOfBookStatus);
                final long _tmpBookUpdate;
                _tmpBookUpdate = _cursor.getLong(_cursorIndexOfBookUpdate);
                final int _tmpBookChapters;
                _tmpBookChapters = _cursor.getInt(_cursorIndexOfBookChapters);
                final int _tmpLastChapterId;
                _tmpLastChapterId = _cursor.getInt(_cursorIndexOfLastChapterId);
                final String _tmpLastChapterTitle;
                if (_cursor.isNull(_cursorIndexOfLastChapterTitle)) {
                    _tmpLastChapterTitle = null;
                } else {
                    _tmpLastChapterTitle = _cursor.getString(_cursorIndexOfLastChapterTitle);
                }
                final int _tmpIsGive;
                _tmpIsGive = _cursor.getInt(_cursorIndexOfIsGive);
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
                final String _tmpTId;
                if (_cursor.isNull(_cursorIndexOfTId)) {
                    _tmpTId = null;
                } else {
                    _tmpTId = _cursor.getString(_cursorIndexOfTId);
                }
                final String _tmpFolderName;
                if (_cursor.isNull(_cursorIndexOfFolderName)) {
                    _tmpFolderName = null;
                } else {
                    _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
                }
                final float _tmpOrderFile;
                _tmpOrderFile = _cursor.getFloat(_cursorIndexOfOrderFile);
                final float _tmpOrder;
                _tmpOrder = _cursor.getFloat(_cursorIndexOfOrder);
                final int _tmpTop;
                _tmpTop = _cursor.getInt(_cursorIndexOfTop);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final boolean _tmpBookUpdateState;
                final int _tmp_bookUpdateState;
                _tmp_bookUpdateState = _cursor.getInt(_cursorIndexOfBookUpdateState);
                _tmpBookUpdateState = _tmp_bookUpdateState != 0;
                _item = new entity.BookShelfEntity(_tmpUserId, _tmpSectionId, _tmpBookStatus, _tmpBookUpdate, _tmpBookChapters, _tmpLastChapterId, _tmpLastChapterTitle, _tmpIsGive, _tmpBookId, _tmpBookName, _tmpSubClassName, _tmpCover, _tmpBadgeText, _tmpBadgeColor, _tmpTId, _tmpFolderName, _tmpOrderFile, _tmpOrder, _tmpTop, _tmpCreateTime, _tmpBookUpdateState);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Binds before the transaction begins, runs the delete inside it, and releases the statement
    // after endTransaction, so the cached statement is freed even if the delete throws.
    @Override
    public void deleteFolder(final int uid, final String folderName) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFolder.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, uid);
        _argIndex = 2;
        if (folderName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, folderName);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteFolder.release(_stmt);
        }
    }

    // Writes progress into the order column of the user's rows with that tid. When no row matches,
    // nothing changes and no error is raised, because the affected-row count from
    // executeUpdateDelete is discarded.
    @Override
    public void updateOrderByTid(final float progress, final String tid, final int uid) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrderByTid.acquire();
        int _argIndex = 1;
        _stmt.bindDouble(_argIndex, progress);
        _argIndex = 2;
        if (tid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, tid);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, uid);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateOrderByTid.release(_stmt);
        }
    }

    // The binds follow the SQL: progress at 1, uid at 2, tid at 3, folderName at 4. A null tid or
    // folderName binds NULL and so matches no row.
    @Override
    public void updateFolderByTid(final float progress, final int uid, final String tid, final String folderName) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFolderByTid.acquire();
        int _argIndex = 1;
        _stmt.bindDouble(_argIndex, progress);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, uid);
        _argIndex = 3;
        if (tid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, tid);
        }
        _argIndex = 4;
        if (folderName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, folderName);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateFolderByTid.release(_stmt);
        }
    }

    // Sorted by order descending, with folder rows included. Rows with equal order come back in no
    // fixed order because there is no second sort key.
    @Override
    public List<entity.BookShelfEntity> getBookShelfByUser(final int uid) {
        final String _sql = "select * from book_shelf where userId=? order by `order` desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, uid);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
            final int _cursorIndexOfBookStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "bookStatus");
            final int _cursorIndexOfBookUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUpdate");
            final int _cursorIndexOfBookChapters = CursorUtil.getColumnIndexOrThrow(_cursor, "bookChapters");
            final int _cursorIndexOfLastChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChapterId");
            final int _cursorIndexOfLastChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChapterTitle");
            final int _cursorIndexOfIsGive = CursorUtil.getColumnIndexOrThrow(_cursor, "isGive");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
            final int _cursorIndexOfSubClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "subClassName");
            final int _cursorIndexOfVert = CursorUtil.getColumnIndexOrThrow(_cursor, "vert");
            final int _cursorIndexOfHorz = CursorUtil.getColumnIndexOrThrow(_cursor, "horz");
            final int _cursorIndexOfBadgeText = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeText");
            final int _cursorIndexOfBadgeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeColor");
            final int _cursorIndexOfTId = CursorUtil.getColumnIndexOrThrow(_cursor, "tId");
            final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
            final int _cursorIndexOfOrderFile = CursorUtil.getColumnIndexOrThrow(_cursor, "orderFile");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "top");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfBookUpdateState = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUpdateState");
            final List<entity.BookShelfEntity> _result = new ArrayList<entity.BookShelfEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final entity.BookShelfEntity _item;
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                final int _tmpSectionId;
                _tmpSectionId = _cursor.getInt(_cursorIndexOfSectionId);
                final int _tmpBookStatus;
                _tmpBookStatus = _cursor.getInt(_cursorIndexOfBookStatus);
                final long _tmpBookUpdate;
                _tmpBookUpdate = _cursor.getLong(_cursorIndexOfBookUpdate);
                final int _tmpBookChapters;
                _tmpBookChapters = _cursor.getInt(_cursorIndexOfBookChapters);
                final int _tmpLastChapterId;
                _tmpLastChapterId = _cursor.getInt(_cursorIndexOfLastChapterId);
                final String _tmpLastChapterTitle;
                if (_cursor.isNull(_cursorIndexOfLastChapterTitle)) {
                    _tmpLastChapterTitle = null;
                } else {
                    _tmpLastChapterTitle = _cursor.getString(_cursorIndexOfLastChapterTitle);
                }
                final int _tmpIsGive;
                _tmpIsGive = _cursor.getInt(_cursorIndexOfIsGive);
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
                final String _tmpTId;
                if (_cursor.isNull(_cursorIndexOfTId)) {
                    _tmpTId = null;
                } else {
                    _tmpTId = _cursor.getString(_cursorIndexOfTId);
                }
                final String _tmpFolderName;
                if (_cursor.isNull(_cursorIndexOfFolderName)) {
                    _tmpFolderName = null;
                } else {
                    _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
                }
                final float _tmpOrderFile;
                _tmpOrderFile = _cursor.getFloat(_cursorIndexOfOrderFile);
                final float _tmpOrder;
                _tmpOrder = _cursor.getFloat(_cursorIndexOfOrder);
                final int _tmpTop;
                _tmpTop = _cursor.getInt(_cursorIndexOfTop);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final boolean _tmpBookUpdateState;
                final int _tmp_bookUpdateState;
                _tmp_bookUpdateState = _cursor.getInt(_cursorIndexOfBookUpdateState);
                _tmpBookUpdateState = _tmp_bookUpdateState != 0;
                _item = new entity.BookShelfEntity(_tmpUserId, _tmpSectionId, _tmpBookStatus, _tmpBookUpdate, _tmpBookChapters, _tmpLastChapterId, _tmpLastChapterTitle, _tmpIsGive, _tmpBookId, _tmpBookName, _tmpSubClassName, _tmpCover, _tmpBadgeText, _tmpBadgeColor, _tmpTId, _tmpFolderName, _tmpOrderFile, _tmpOrder, _tmpTop, _tmpCreateTime, _tmpBookUpdateState);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Runs the same update as updateOrderByTid, but through its own statement holder.
    @Override
    public void updateOrderOnly(final float order, final String tid, final int uid) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrderOnly.acquire();
        int _argIndex = 1;
        _stmt.bindDouble(_argIndex, order);
        _argIndex = 2;
        if (tid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, tid);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, uid);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateOrderOnly.release(_stmt);
        }
    }

    // Same rows as getBookShelfByUser, sorted by orderFile descending instead of order.
    @Override
    public List<entity.BookShelfEntity> getBookShelfsOfUser(final int uid) {
        final String _sql = "select * from book_shelf where userId=? order by orderFile desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, uid);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
            final int _cursorIndexOfBookStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "bookStatus");
            final int _cursorIndexOfBookUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUpdate");
            final int _cursorIndexOfBookChapters = CursorUtil.getColumnIndexOrThrow(_cursor, "bookChapters");
            final int _cursorIndexOfLastChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChapterId");
            final int _cursorIndexOfLastChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChapterTitle");
            final int _cursorIndexOfIsGive = CursorUtil.getColumnIndexOrThrow(_cursor, "isGive");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
            final int _cursorIndexOfSubClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "subClassName");
            final int _cursorIndexOfVert = CursorUtil.getColumnIndexOrThrow(_cursor, "vert");
            final int _cursorIndexOfHorz = CursorUtil.getColumnIndexOrThrow(_cursor, "horz");
            final int _cursorIndexOfBadgeText = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeText");
            final int _cursorIndexOfBadgeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeColor");
            final int _cursorIndexOfTId = CursorUtil.getColumnIndexOrThrow(_cursor, "tId");
            final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
            final int _cursorIndexOfOrderFile = CursorUtil.getColumnIndexOrThrow(_cursor, "orderFile");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "top");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfBookUpdateState = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUpdateState");
            final List<entity.BookShelfEntity> _result = new ArrayList<entity.BookShelfEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final entity.BookShelfEntity _item;
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                final int _tmpSectionId;
                _tmpSectionId = _cursor.getInt(_cursorIndexOfSectionId);
                final int _tmpBookStatus;
                _tmpBookStatus = _cursor.getInt(_cursorIndexOfBookStatus);
                final long _tmpBookUpdate;
                _tmpBookUpdate = _cursor.getLong(_cursorIndexOfBookUpdate);
                final int _tmpBookChapters;
                _tmpBookChapters = _cursor.getInt(_cursorIndexOfBookChapters);
                final int _tmpLastChapterId;
                _tmpLastChapterId = _cursor.getInt(_cursorIndexOfLastChapterId);
                final String _tmpLastChapterTitle;
                if (_cursor.isNull(_cursorIndexOfLastChapterTitle)) {
                    _tmpLastChapterTitle = null;
                } else {
                    _tmpLastChapterTitle = _cursor.getString(_cursorIndexOfLastChapterTitle);
                }
                final int _tmpIsGive;
                _tmpIsGive = _cursor.getInt(_cursorIndexOfIsGive);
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
                final String _tmpTId;
                if (_cursor.isNull(_cursorIndexOfTId)) {
                    _tmpTId = null;
                } else {
                    _tmpTId = _cursor.getString(_cursorIndexOfTId);
                }
                final String _tmpFolderName;
                if (_cursor.isNull(_cursorIndexOfFolderName)) {
                    _tmpFolderName = null;
                } else {
                    _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
                }
                final float _tmpOrderFile;
                _tmpOrderFile = _cursor.getFloat(_cursorIndexOfOrderFile);
                final float _tmpOrder;
                _tmpOrder = _cursor.getFloat(_cursorIndexOfOrder);
                final int _tmpTop;
                _tmpTop = _cursor.getInt(_cursorIndexOfTop);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final boolean _tmpBookUpdateState;
                final int _tmp_bookUpdateState;
                _tmp_bookUpdateState = _cursor.getInt(_cursorIndexOfBookUpdateState);
                _tmpBookUpdateState = _tmp_bookUpdateState != 0;
                _item = new entity.BookShelfEntity(_tmpUserId, _tmpSectionId, _tmpBookStatus, _tmpBookUpdate, _tmpBookChapters, _tmpLastChapterId, _tmpLastChapterTitle, _tmpIsGive, _tmpBookId, _tmpBookName, _tmpSubClassName, _tmpCover, _tmpBadgeText, _tmpBadgeColor, _tmpTId, _tmpFolderName, _tmpOrderFile, _tmpOrder, _tmpTop, _tmpCreateTime, _tmpBookUpdateState);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Limited to the user's rows. Passing bookId 0 matches that user's folder rows, since folder
    // rows have bookId 0.
    @Override
    public void deleteBookShelf(final int uid, final int bookId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBookShelf.acquire();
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
            __preparedStmtOfDeleteBookShelf.release(_stmt);
        }
    }

    // Same mapping as findBookShelf; the extra bookId=0 condition returns only the folder row, or
    // null when the user has none with that tId.
    @Override
    public entity.BookShelfEntity findFolder(final int uid, final String tId) {
        final String _sql = "select * from book_shelf where userId=? and tId=? and bookId=0 limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, uid);
        _argIndex = 2;
        if (tId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
            final int _cursorIndexOfBookStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "bookStatus");
            final int _cursorIndexOfBookUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUpdate");
            final int _cursorIndexOfBookChapters = CursorUtil.getColumnIndexOrThrow(_cursor, "bookChapters");
            final int _cursorIndexOfLastChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChapterId");
            final int _cursorIndexOfLastChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChapterTitle");
            final int _cursorIndexOfIsGive = CursorUtil.getColumnIndexOrThrow(_cursor, "isGive");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
            final int _cursorIndexOfSubClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "subClassName");
            final int _cursorIndexOfVert = CursorUtil.getColumnIndexOrThrow(_cursor, "vert");
            final int _cursorIndexOfHorz = CursorUtil.getColumnIndexOrThrow(_cursor, "horz");
            final int _cursorIndexOfBadgeText = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeText");
            final int _cursorIndexOfBadgeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeColor");
            final int _cursorIndexOfTId = CursorUtil.getColumnIndexOrThrow(_cursor, "tId");
            final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
            final int _cursorIndexOfOrderFile = CursorUtil.getColumnIndexOrThrow(_cursor, "orderFile");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "top");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfBookUpdateState = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUpdateState");
            final entity.BookShelfEntity _result;
            if (_cursor.moveToFirst()) {
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                final int _tmpSectionId;
                _tmpSectionId = _cursor.getInt(_cursorIndexOfSectionId);
                final int _tmpBookStatus;
                _tmpBookStatus = _cursor.getInt(_cursorIndexOfBookStatus);
                final long _tmpBookUpdate;
                _tmpBookUpdate = _cursor.getLong(_cursorIndexOfBookUpdate);
                final int _tmpBookChapters;
                _tmpBookChapters = _cursor.getInt(_cursorIndexOfBookChapters);
                final int _tmpLastChapterId;
                _tmpLastChapterId = _cursor.getInt(_cursorIndexOfLastChapterId);
                final String _tmpLastChapterTitle;
                if (_cursor.isNull(_cursorIndexOfLastChapterTitle)) {
                    _tmpLastChapterTitle = null;
                } else {
                    _tmpLastChapterTitle = _cursor.getString(_cursorIndexOfLastChapterTitle);
                }
                final int _tmpIsGive;
                _tmpIsGive = _cursor.getInt(_cursorIndexOfIsGive);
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
                final String _tmpTId;
                if (_cursor.isNull(_cursorIndexOfTId)) {
                    _tmpTId = null;
                } else {
                    _tmpTId = _cursor.getString(_cursorIndexOfTId);
                }
                final String _tmpFolderName;
                if (_cursor.isNull(_cursorIndexOfFolderName)) {
                    _tmpFolderName = null;
                } else {
                    _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
                }
                final float _tmpOrderFile;
                _tmpOrderFile = _cursor.getFloat(_cursorIndexOfOrderFile);
                final float _tmpOrder;
                _tmpOrder = _cursor.getFloat(_cursorIndexOfOrder);
                final int _tmpTop;
                _tmpTop = _cursor.getInt(_cursorIndexOfTop);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final boolean _tmpBookUpdateState;
                final int _tmp_bookUpdateState;
                _tmp_bookUpdateState = _cursor.getInt(_cursorIndexOfBookUpdateState);
                _tmpBookUpdateState = _tmp_bookUpdateState != 0;
                _result = new entity.BookShelfEntity(_tmpUserId, _tmpSectionId, _tmpBookStatus, _tmpBookUpdate, _tmpBookChapters, _tmpLastChapterId, _tmpLastChapterTitle, _tmpIsGive, _tmpBookId, _tmpBookName, _tmpSubClassName, _tmpCover, _tmpBadgeText, _tmpBadgeColor, _tmpTId, _tmpFolderName, _tmpOrderFile, _tmpOrder, _tmpTop, _tmpCreateTime, _tmpBookUpdateState);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Binds uid, order, orderFile and bookId to placeholders 1 to 4. With bookId 0, every user's
    // folder rows would be reassigned.
    @Override
    public void updateOwner(final int uid, final float order, final float orderFile, final int bookId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOwner.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, uid);
        _argIndex = 2;
        _stmt.bindDouble(_argIndex, order);
        _argIndex = 3;
        _stmt.bindDouble(_argIndex, orderFile);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, bookId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateOwner.release(_stmt);
        }
    }

    // Hands all unowned folder rows to uid in one statement; calling it again after they are
    // claimed changes nothing, because none are left with userId 0.
    @Override
    public void updateFolders(final int uid) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFolders.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, uid);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateFolders.release(_stmt);
        }
    }

    // Nothing is bound; the whole delete runs in one transaction, so either every userId 0 row
    // goes or none does.
    @Override
    public void purge() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfPurge.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfPurge.release(_stmt);
        }
    }

    // Remaps the parameters to the SQL order: order to 1, folderName to 2, uid to 3, tid to 4. The
    // same tid therefore moves to the new folder and takes the new orderFile in a single
    // statement.
    @Override
    public void updateOrderAndFolder(final float order, final int uid, final String folderName, final String tid) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrderAndFolder.acquire();
        int _argIndex = 1;
        _stmt.bindDouble(_argIndex, order);
        _argIndex = 2;
        if (folderName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, folderName);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, uid);
        _argIndex = 4;
        if (tid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, tid);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateOrderAndFolder.release(_stmt);
        }
    }

    // Integer counterpart of getMaxOrder over top; for example, top values 0, 0 and 3 give 3, and
    // a user with no rows gives 0.
    @Override
    public int getMaxTop(final int uid) {
        final String _sql = "select ifnull(max(top), 0) from book_shelf where userId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, uid);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // The new name is bound first and the old one last, following the SQL. A null for either binds
    // NULL, and a NULL old name matches no row.
    @Override
    public void renameFolder(final int uid, final String folderName, final String oldFolderName) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfRenameFolder.acquire();
        int _argIndex = 1;
        if (folderName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, folderName);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, uid);
        _argIndex = 3;
        if (oldFolderName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, oldFolderName);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfRenameFolder.release(_stmt);
        }
    }

    // bookId>0 leaves out folder rows, which have bookId 0.
    @Override
    public Flowable<List<entity.BookWithDetailEntity>> observeShelfBooks(final int uid) {
        return observeDetails("select * from extend_book_shelf where userId=? and bookId>0 order by `order` desc", uid);
    }

    // Keeps folder rows; sorting first by top and then by order puts rows with the higher top
    // value ahead whatever their order.
    @Override
    public Flowable<List<entity.BookWithDetailEntity>> observeShelfAllBooks(final int uid) {
        return observeDetails("select * from extend_book_shelf where userId=? order by top desc, `order` desc", uid);
    }

    // Runs the query right away on the calling thread. readDetails closes its own cursor, and the
    // query is returned to the pool afterwards, whether or not reading throws.
    @Override
    public List<entity.BookWithDetailEntity> getFavoriteShelves(final int uid, final int bookId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from extend_book_shelf where userId=? and bookId=?", 2);
        _statement.bindLong(1, uid);
        _statement.bindLong(2, bookId);
        __db.assertNotSuspendingTransaction();
        try {
            return readDetails(_statement);
        } finally {
            _statement.release();
        }
    }

    // The query object is acquired and bound once, here, and reused for every re-run, so uid stays
    // fixed for the Flowable's lifetime. It is released only when the callable is finalized, not
    // when a subscriber unsubscribes.
    private Flowable<List<entity.BookWithDetailEntity>> observeDetails(final String _sql, final int uid) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, uid);
        // Naming both tables makes RxRoom re-run the callable after writes to either one, so a
        // change to library data alone also produces a new list.
        return RxRoom.createFlowable(__db, new String[]{"book_shelf", "library"}, new Callable<List<entity.BookWithDetailEntity>>() {
            @Override
            public List<entity.BookWithDetailEntity> call() throws Exception {
                return readDetails(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Rows of extend_book_shelf: the book_shelf columns, then library's, which are null where the
     * book has no library row. Where both tables have a column (bookId, isGive, badgeText,
     * badgeColor) the name finds book_shelf's.
     */
    private List<entity.BookWithDetailEntity> readDetails(final RoomSQLiteQuery _statement) {
        // Does not release the query it is given: getFavoriteShelves releases it after one read,
        // while observeDetails keeps it for later re-runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
            final int _cursorIndexOfBookStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "bookStatus");
            final int _cursorIndexOfBookUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUpdate");
            final int _cursorIndexOfBookChapters = CursorUtil.getColumnIndexOrThrow(_cursor, "bookChapters");
            final int _cursorIndexOfLastChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChapterId");
            final int _cursorIndexOfLastChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChapterTitle");
            final int _cursorIndexOfIsGive = CursorUtil.getColumnIndexOrThrow(_cursor, "isGive");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
            final int _cursorIndexOfSubClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "subClassName");
            final int _cursorIndexOfVert = CursorUtil.getColumnIndexOrThrow(_cursor, "vert");
            final int _cursorIndexOfHorz = CursorUtil.getColumnIndexOrThrow(_cursor, "horz");
            final int _cursorIndexOfBadgeText = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeText");
            final int _cursorIndexOfBadgeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeColor");
            final int _cursorIndexOfTId = CursorUtil.getColumnIndexOrThrow(_cursor, "tId");
            final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
            final int _cursorIndexOfOrderFile = CursorUtil.getColumnIndexOrThrow(_cursor, "orderFile");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "top");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfBookUpdateState = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUpdateState");
            // These columns come from library; for a shelf row with no library row, they hold
            // NULL.
            final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
            final int _cursorIndexOfChapterPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterPosition");
            final int _cursorIndexOfIndexPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "indexPosition");
            final int _cursorIndexOfChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterTitle");
            final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "readTime");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfAutoSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "autoSubscribe");
            final int _cursorIndexOfFavTime = CursorUtil.getColumnIndexOrThrow(_cursor, "favTime");
            final List<entity.BookWithDetailEntity> _result = new ArrayList<entity.BookWithDetailEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final entity.BookAuthor _tmpCover;
                if (!(_cursor.isNull(_cursorIndexOfVert) && _cursor.isNull(_cursorIndexOfHorz))) {
                    // Same rule as the other readers: a cover is built only when vert or horz is
                    // non-null, with a NULL part passed as null.
                    _tmpCover = new entity.BookAuthor(_cursor.isNull(_cursorIndexOfVert) ? null : _cursor.getString(_cursorIndexOfVert),
                            _cursor.isNull(_cursorIndexOfHorz) ? null : _cursor.getString(_cursorIndexOfHorz));
                } else {
                    _tmpCover = null;
                }
                final entity.BookShelfEntity _tmpBook = new entity.BookShelfEntity(_cursor.getInt(_cursorIndexOfUserId),
                        _cursor.getInt(_cursorIndexOfSectionId), _cursor.getInt(_cursorIndexOfBookStatus), _cursor.getLong(_cursorIndexOfBookUpdate),
                        _cursor.getInt(_cursorIndexOfBookChapters), _cursor.getInt(_cursorIndexOfLastChapterId), _cursor.getString(_cursorIndexOfLastChapterTitle),
                        _cursor.getInt(_cursorIndexOfIsGive), _cursor.getInt(_cursorIndexOfBookId), _cursor.getString(_cursorIndexOfBookName),
                        _cursor.getString(_cursorIndexOfSubClassName), _tmpCover, _cursor.getString(_cursorIndexOfBadgeText),
                        _cursor.getString(_cursorIndexOfBadgeColor), _cursor.getString(_cursorIndexOfTId), _cursor.getString(_cursorIndexOfFolderName),
                        _cursor.getFloat(_cursorIndexOfOrderFile), _cursor.getFloat(_cursorIndexOfOrder), _cursor.getInt(_cursorIndexOfTop),
                        _cursor.getLong(_cursorIndexOfCreateTime), _cursor.getInt(_cursorIndexOfBookUpdateState) != 0);
                // A NULL chapterTitle, which includes a shelf row with no library row, becomes an
                // empty string rather than null.
                final String _tmpChapterTitle = _cursor.isNull(_cursorIndexOfChapterTitle) ? "" : _cursor.getString(_cursorIndexOfChapterTitle);
                // The bookId passed here and the one inside _tmpBook are read from the same cursor
                // column, so the two always agree.
                _result.add(new entity.BookWithDetailEntity(_tmpBook, _cursor.getInt(_cursorIndexOfBookId), _cursor.getInt(_cursorIndexOfChapterId),
                        _cursor.getInt(_cursorIndexOfChapterPosition), _cursor.getInt(_cursorIndexOfIndexPosition), _tmpChapterTitle,
                        _cursor.getLong(_cursorIndexOfReadTime), _cursor.getInt(_cursorIndexOfFavorite) != 0,
                        _cursor.getInt(_cursorIndexOfAutoSubscribe) != 0, _cursor.getLong(_cursorIndexOfFavTime)));
            }
            // Returns an empty list when nothing matches, so observers receive an empty list
            // rather than no emission.
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
