/*
 * Implements the book DAO on a RoomDatabase. Reads turn cursor rows into BookEntity objects by
 * looking up each column by name, and writes bind every entity field to a 36-placeholder INSERT OR
 * REPLACE statement. The insertion adapter and the delete statement are built once in the
 * constructor on the same database and reused by every call. All five methods first check that no
 * suspending transaction is active. Each write runs in a transaction that is marked successful
 * only after its statement has run, so an exception ends the transaction without a commit. Reads
 * release their query and cursor in finally blocks.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses unchecked and deprecation warnings for the whole class, so the raw adapter types and
 * the older Room calls below compile without warnings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AutoSubscribeDaoImpl implements AutoSubscribeDao {
    // The one database that every query, the insertion adapter and the delete statement run
    // against. All transactions begin and end on it.
    private final RoomDatabase __db;

    // Built once and used by both update and updateBooks. It builds its SQL from createQuery and
    // fills each row through bind.
    private final EntityInsertionAdapter<entity.BookEntity> __insertionAdapterOfBookEntity_REPLACE;

    // Holds the compiled delete statement for reuse. Every acquire in delete is paired with a
    // release in a finally block.
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    // Both helpers are built here, before any method can run, and both keep this same database.
    public AutoSubscribeDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBookEntity_REPLACE = new EntityInsertionAdapter<entity.BookEntity>(__db) {
            @Override
            public String createQuery() {
                // The column order here sets the bind indexes below: bookId is 1, vert and horz
                // are 6 and 7, and isVipPreempt is 36. Adding or moving a column means changing
                // this list, the number of question marks and the bind indexes together, or values
                // land in the wrong columns.
                return "INSERT OR REPLACE INTO `book` (`bookId`,`name`,`chapterCount`,`authorName`,`userId`,`vert`,`horz`,`intro`,`shortIntro`,`className`,`subcategory`,`lastChapterId`,`lastChapterTitle`,`updateTime`,`voteNumber`,`readNumber`,`status`,`label`,`tags`,`wordCount`,`sectionId`,`wholeSubscribe`,`bookUpdateTime`,`evaluation`,`bookUpdateState`,`score`,`bookTag`,`createTime`,`copyright`,`isOriginal`,`ageClass`,`authorHomeLink`,`totalPv`,`vipBookLabel`,`bookVip`,`isVipPreempt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final entity.BookEntity entity) {
                // The entity's id goes into the bookId column, the same column that getBook,
                // getBooks and delete match on.
                stmt.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getName());
                }
                stmt.bindLong(3, entity.getChapterCount());
                if (entity.getAuthorName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getAuthorName());
                }
                stmt.bindLong(5, entity.getUserId());
                // The cover object is split into the vert and horz columns. A null cover writes
                // NULL to both. A cover whose two fields are both null also writes two NULLs, and
                // getBook turns that back into a null cover rather than an empty one.
                final entity.BookAuthor _tmpCover = entity.getCover();
                if (_tmpCover != null) {
                    if (_tmpCover.getVertical() == null) {
                        stmt.bindNull(6);
                    } else {
                        stmt.bindString(6, _tmpCover.getVertical());
                    }
                    if (_tmpCover.getHorizontal() == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindString(7, _tmpCover.getHorizontal());
                    }
                } else {
                    // Both columns must still be bound when there is no cover, so that no stale
                    // value is left at index 6 or 7 from a row bound earlier.
                    stmt.bindNull(6);
                    stmt.bindNull(7);
                }
                if (entity.getIntro() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, entity.getIntro());
                }
                if (entity.getShortIntro() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.getShortIntro());
                }
                if (entity.getClassName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, entity.getClassName());
                }
                // getSubclassName feeds the subcategory column, which is read back into the same
                // constructor position.
                if (entity.getSubclassName() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, entity.getSubclassName());
                }
                stmt.bindLong(12, entity.getLastChapterId());
                if (entity.getLastChapterTitle() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, entity.getLastChapterTitle());
                }
                // updateTime is bound as a long and read back with getLong, so no precision is
                // lost.
                stmt.bindLong(14, entity.getUpdateTime());
                stmt.bindLong(15, entity.getVoteNumber());
                stmt.bindLong(16, entity.getReadNumber());
                stmt.bindLong(17, entity.getStatus());
                if (entity.getLabel() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, entity.getLabel());
                }
                if (entity.getTags() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, entity.getTags());
                }
                stmt.bindLong(20, entity.getWordCount());
                stmt.bindLong(21, entity.getSectionId());
                // wholeSubscribe is stored as an integer: true becomes 1 and false becomes 0. The
                // read path treats any nonzero value as true.
                final int _tmp22 = entity.getWholeSubscribe() ? 1 : 0;
                stmt.bindLong(22, _tmp22);
                // getLatestChapterUpdate is stored in the bookUpdateTime column. It comes back
                // through the twenty-second constructor argument.
                stmt.bindLong(23, entity.getLatestChapterUpdate());
                if (entity.getEvaluation() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, entity.getEvaluation());
                }
                // Same 1 or 0 encoding as wholeSubscribe. The read path turns nonzero into true.
                final int _tmp25 = entity.getBookUpdateState() ? 1 : 0;
                stmt.bindLong(25, _tmp25);
                // score is bound as a double but read back with getFloat. A written value such as
                // 4.5 survives unchanged, while values that a float can't hold are narrowed on the
                // way back.
                stmt.bindDouble(26, entity.getScore());
                if (entity.getBookTag() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, entity.getBookTag());
                }
                stmt.bindLong(28, entity.getCreateTime());
                if (entity.getCopyright() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, entity.getCopyright());
                }
                // isOriginal is bound as a plain integer, not as a boolean, so values other than 0
                // and 1 are kept as they are.
                stmt.bindLong(30, entity.isOriginal());
                if (entity.getAgeClass() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, entity.getAgeClass());
                }
                if (entity.getAuthorHomeLink() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, entity.getAuthorHomeLink());
                }
                // A null totalPv is written as the string "0", not as NULL. A book saved with a
                // null totalPv therefore reads back with "0".
                if (entity.getTotalPv() == null) {
                    stmt.bindString(33, "0");
                } else {
                    stmt.bindString(33, entity.getTotalPv());
                }
                // The three VIP fields are plain integers, stored and read without conversion.
                stmt.bindLong(34, entity.getVipBookLabel());
                stmt.bindLong(35, entity.getBookVip());
                stmt.bindLong(36, entity.isVipPreempt());
            }
        };
        // The delete statement takes its SQL from createQuery when a statement is first acquired.
        // It is then reused across calls through acquire and release.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The one placeholder takes the book id bound in delete.
                final String _query = "delete from book where bookId=?";
                return _query;
            }
        };
    }

    @Override
    public entity.BookEntity getBook(final int bookId) {
        final String _sql = "select * from book where bookId=? limit 1";
        // acquire takes a query object from Room's shared pool, sized for one argument. The
        // release in the finally block hands it back to that pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, bookId);
        // Throws if this thread is inside a suspending transaction, so this blocking read never
        // runs inside one.
        __db.assertNotSuspendingTransaction();
        // The cursor is opened on the calling thread. Passing null gives no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name, because select * does not fix their order. A missing
            // column throws here before any row is read, and the finally block still closes the
            // cursor.
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfChapterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterCount");
            final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfVert = CursorUtil.getColumnIndexOrThrow(_cursor, "vert");
            final int _cursorIndexOfHorz = CursorUtil.getColumnIndexOrThrow(_cursor, "horz");
            final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
            final int _cursorIndexOfShortIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "shortIntro");
            final int _cursorIndexOfClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "className");
            final int _cursorIndexOfSubcategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subcategory");
            final int _cursorIndexOfLastChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChapterId");
            final int _cursorIndexOfLastChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChapterTitle");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfVoteNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "voteNumber");
            final int _cursorIndexOfReadNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "readNumber");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final int _cursorIndexOfWordCount = CursorUtil.getColumnIndexOrThrow(_cursor, "wordCount");
            final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
            final int _cursorIndexOfWholeSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "wholeSubscribe");
            final int _cursorIndexOfBookUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUpdateTime");
            final int _cursorIndexOfEvaluation = CursorUtil.getColumnIndexOrThrow(_cursor, "evaluation");
            final int _cursorIndexOfBookUpdateState = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUpdateState");
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
            final int _cursorIndexOfBookTag = CursorUtil.getColumnIndexOrThrow(_cursor, "bookTag");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfCopyright = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright");
            final int _cursorIndexOfIsOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "isOriginal");
            final int _cursorIndexOfAgeClass = CursorUtil.getColumnIndexOrThrow(_cursor, "ageClass");
            final int _cursorIndexOfAuthorHomeLink = CursorUtil.getColumnIndexOrThrow(_cursor, "authorHomeLink");
            final int _cursorIndexOfTotalPv = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPv");
            final int _cursorIndexOfVipBookLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "vipBookLabel");
            final int _cursorIndexOfBookVip = CursorUtil.getColumnIndexOrThrow(_cursor, "bookVip");
            final int _cursorIndexOfIsVipPreempt = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipPreempt");
            final entity.BookEntity _result;
            // The query has limit 1, so at most one row comes back. An empty result makes
            // moveToFirst return false, and the method returns null.
            if (_cursor.moveToFirst()) {
                final int _tmpBookId;
                _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
                final String _tmpName;
                // Each nullable string column is checked with isNull first, so that SQL NULL
                // becomes null rather than whatever getString would give for it.
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final int _tmpChapterCount;
                _tmpChapterCount = _cursor.getInt(_cursorIndexOfChapterCount);
                final String _tmpAuthorName;
                if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                    _tmpAuthorName = null;
                } else {
                    _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
                }
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                final entity.BookAuthor _tmpCover;
                // A cover is built unless both vert and horz are NULL. For example, vert "a" with
                // horz NULL gives a cover holding "a" and null, while two NULLs give a null cover.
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
                final String _tmpIntro;
                if (_cursor.isNull(_cursorIndexOfIntro)) {
                    _tmpIntro = null;
                } else {
                    _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
                }
                final String _tmpShortIntro;
                if (_cursor.isNull(_cursorIndexOfShortIntro)) {
                    _tmpShortIntro = null;
                } else {
                    _tmpShortIntro = _cursor.getString(_cursorIndexOfShortIntro);
                }
                final String _tmpClassName;
                if (_cursor.isNull(_cursorIndexOfClassName)) {
                    _tmpClassName = null;
                } else {
                    _tmpClassName = _cursor.getString(_cursorIndexOfClassName);
                }
                final String _tmpSubcategory;
                if (_cursor.isNull(_cursorIndexOfSubcategory)) {
                    _tmpSubcategory = null;
                } else {
                    _tmpSubcategory = _cursor.getString(_cursorIndexOfSubcategory);
                }
                final int _tmpLastChapterId;
                _tmpLastChapterId = _cursor.getInt(_cursorIndexOfLastChapterId);
                final String _tmpLastChapterTitle;
                if (_cursor.isNull(_cursorIndexOfLastChapterTitle)) {
                    _tmpLastChapterTitle = null;
                } else {
                    _tmpLastChapterTitle = _cursor.getString(_cursorIndexOfLastChapterTitle);
                }
                final long _tmpUpdateTime;
                // The time columns are read with getLong to match the bindLong used when writing.
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                final int _tmpVoteNumber;
                _tmpVoteNumber = _cursor.getInt(_cursorIndexOfVoteNumber);
                final int _tmpReadNumber;
                _tmpReadNumber = _cursor.getInt(_cursorIndexOfReadNumber);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                final String _tmpTags;
                if (_cursor.isNull(_cursorIndexOfTags)) {
                    _tmpTags = null;
                } else {
                    _tmpTags = _cursor.getString(_cursorIndexOfTags);
                }
                final int _tmpWordCount;
                _tmpWordCount = _cursor.getInt(_cursorIndexOfWordCount);
                final int _tmpSectionId;
                _tmpSectionId = _cursor.getInt(_cursorIndexOfSectionId);
                final boolean _tmpWholeSubscribe;
                final int _tmp_wholeSubscribe;
                _tmp_wholeSubscribe = _cursor.getInt(_cursorIndexOfWholeSubscribe);
                // Any nonzero integer counts as true: 1 gives true, 2 gives true as well, and only
                // 0 gives false.
                _tmpWholeSubscribe = _tmp_wholeSubscribe != 0;
                final long _tmpBookUpdateTime;
                _tmpBookUpdateTime = _cursor.getLong(_cursorIndexOfBookUpdateTime);
                final String _tmpEvaluation;
                if (_cursor.isNull(_cursorIndexOfEvaluation)) {
                    _tmpEvaluation = null;
                } else {
                    _tmpEvaluation = _cursor.getString(_cursorIndexOfEvaluation);
                }
                final boolean _tmpBookUpdateState;
                final int _tmp_bookUpdateState;
                _tmp_bookUpdateState = _cursor.getInt(_cursorIndexOfBookUpdateState);
                _tmpBookUpdateState = _tmp_bookUpdateState != 0;
                final float _tmpScore;
                // Read as a float, so the double bound at write time is narrowed here.
                _tmpScore = _cursor.getFloat(_cursorIndexOfScore);
                final String _tmpBookTag;
                if (_cursor.isNull(_cursorIndexOfBookTag)) {
                    _tmpBookTag = null;
                } else {
                    _tmpBookTag = _cursor.getString(_cursorIndexOfBookTag);
                }
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final String _tmpCopyright;
                if (_cursor.isNull(_cursorIndexOfCopyright)) {
                    _tmpCopyright = null;
                } else {
                    _tmpCopyright = _cursor.getString(_cursorIndexOfCopyright);
                }
                final int _tmpIsOriginal;
                _tmpIsOriginal = _cursor.getInt(_cursorIndexOfIsOriginal);
                final String _tmpAgeClass;
                if (_cursor.isNull(_cursorIndexOfAgeClass)) {
                    _tmpAgeClass = null;
                } else {
                    _tmpAgeClass = _cursor.getString(_cursorIndexOfAgeClass);
                }
                final String _tmpAuthorHomeLink;
                if (_cursor.isNull(_cursorIndexOfAuthorHomeLink)) {
                    _tmpAuthorHomeLink = null;
                } else {
                    _tmpAuthorHomeLink = _cursor.getString(_cursorIndexOfAuthorHomeLink);
                }
                final String _tmpTotalPv;
                // A NULL totalPv reads as null. Rows written through the insertion adapter never
                // have NULL here, because it writes "0" instead.
                if (_cursor.isNull(_cursorIndexOfTotalPv)) {
                    _tmpTotalPv = null;
                } else {
                    _tmpTotalPv = _cursor.getString(_cursorIndexOfTotalPv);
                }
                final int _tmpVipBookLabel;
                _tmpVipBookLabel = _cursor.getInt(_cursorIndexOfVipBookLabel);
                final int _tmpBookVip;
                _tmpBookVip = _cursor.getInt(_cursorIndexOfBookVip);
                final int _tmpIsVipPreempt;
                _tmpIsVipPreempt = _cursor.getInt(_cursorIndexOfIsVipPreempt);
                // Arguments are passed by position and must follow the entity constructor's
                // parameter order. Mixing up two fields of the same type, such as the two long
                // times, would not fail to compile.
                _result = new entity.BookEntity(_tmpBookId, _tmpName, _tmpChapterCount, _tmpAuthorName, _tmpUserId, _tmpCover, _tmpIntro, _tmpShortIntro, _tmpClassName, _tmpSubcategory, _tmpLastChapterId, _tmpLastChapterTitle, _tmpUpdateTime, _tmpVoteNumber, _tmpReadNumber, _tmpStatus, _tmpLabel, _tmpTags, _tmpWordCount, _tmpSectionId, _tmpWholeSubscribe, _tmpBookUpdateTime, _tmpEvaluation, _tmpBookUpdateState, _tmpScore, _tmpBookTag, _tmpCreateTime, _tmpCopyright, _tmpIsOriginal, _tmpAgeClass, _tmpAuthorHomeLink, _tmpTotalPv, _tmpVipBookLabel, _tmpBookVip, _tmpIsVipPreempt);
            } else {
                _result = null;
            }
            // The result is assigned before the finally block runs, so closing the cursor doesn't
            // affect the returned entity.
            return _result;
        } finally {
            // Runs on success and on any exception, so the cursor is closed and the pooled query
            // is released even when a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<entity.BookEntity> getBooks(final int[] ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The SQL is built for each call, because the number of placeholders depends on the array
        // length.
        _stringBuilder.append("select * from book where bookId in (");
        final int _inputSize = ids.length;
        // Adds one comma-separated question mark per id. For example, ids [4, 9, 4] give "in
        // (?,?,?)". An empty array gives "in ()", which SQLite accepts and which matches no rows.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One bound argument per id. Each id uses an SQLite host parameter, so the array length is
        // limited by SQLite's maximum number of parameters.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binding starts at index 1 and follows the array order. With [4, 9, 4], index 1 gets 4,
        // index 2 gets 9 and index 3 gets 4.
        for (int _item : ids) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Same check as in getBook: no suspending transaction may be active on this thread.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The columns are looked up by name, as in getBook. This happens once per query,
            // before the loop, so each row only reads values by index.
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfChapterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterCount");
            final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfVert = CursorUtil.getColumnIndexOrThrow(_cursor, "vert");
            final int _cursorIndexOfHorz = CursorUtil.getColumnIndexOrThrow(_cursor, "horz");
            final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
            final int _cursorIndexOfShortIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "shortIntro");
            final int _cursorIndexOfClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "className");
            final int _cursorIndexOfSubcategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subcategory");
            final int _cursorIndexOfLastChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChapterId");
            final int _cursorIndexOfLastChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChapterTitle");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfVoteNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "voteNumber");
            final int _cursorIndexOfReadNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "readNumber");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final int _cursorIndexOfWordCount = CursorUtil.getColumnIndexOrThrow(_cursor, "wordCount");
            final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
            final int _cursorIndexOfWholeSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "wholeSubscribe");
            final int _cursorIndexOfBookUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUpdateTime");
            final int _cursorIndexOfEvaluation = CursorUtil.getColumnIndexOrThrow(_cursor, "evaluation");
            final int _cursorIndexOfBookUpdateState = CursorUtil.getColumnIndexOrThrow(_cursor, "bookUpdateState");
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
            final int _cursorIndexOfBookTag = CursorUtil.getColumnIndexOrThrow(_cursor, "bookTag");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfCopyright = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright");
            final int _cursorIndexOfIsOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "isOriginal");
            final int _cursorIndexOfAgeClass = CursorUtil.getColumnIndexOrThrow(_cursor, "ageClass");
            final int _cursorIndexOfAuthorHomeLink = CursorUtil.getColumnIndexOrThrow(_cursor, "authorHomeLink");
            final int _cursorIndexOfTotalPv = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPv");
            final int _cursorIndexOfVipBookLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "vipBookLabel");
            final int _cursorIndexOfBookVip = CursorUtil.getColumnIndexOrThrow(_cursor, "bookVip");
            final int _cursorIndexOfIsVipPreempt = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipPreempt");
            // The list is sized to the row count up front. With no matching rows it stays empty,
            // and the method never returns null.
            final List<entity.BookEntity> _result = new ArrayList<entity.BookEntity>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row in turn and
            // stops once the rows run out.
            while (_cursor.moveToNext()) {
                final entity.BookEntity _item;
                final int _tmpBookId;
                _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final int _tmpChapterCount;
                _tmpChapterCount = _cursor.getInt(_cursorIndexOfChapterCount);
                final String _tmpAuthorName;
                if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                    _tmpAuthorName = null;
                } else {
                    _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
                }
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                final entity.BookAuthor _tmpCover;
                // Same cover rule as in getBook: only two NULL cover columns give a null cover.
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
                final String _tmpIntro;
                if (_cursor.isNull(_cursorIndexOfIntro)) {
                    _tmpIntro = null;
                } else {
                    _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
                }
                final String _tmpShortIntro;
                if (_cursor.isNull(_cursorIndexOfShortIntro)) {
                    _tmpShortIntro = null;
                } else {
                    _tmpShortIntro = _cursor.getString(_cursorIndexOfShortIntro);
                }
                final String _tmpClassName;
                if (_cursor.isNull(_cursorIndexOfClassName)) {
                    _tmpClassName = null;
                } else {
                    _tmpClassName = _cursor.getString(_cursorIndexOfClassName);
                }
                final String _tmpSubcategory;
                if (_cursor.isNull(_cursorIndexOfSubcategory)) {
                    _tmpSubcategory = null;
                } else {
                    _tmpSubcategory = _cursor.getString(_cursorIndexOfSubcategory);
                }
                final int _tmpLastChapterId;
                _tmpLastChapterId = _cursor.getInt(_cursorIndexOfLastChapterId);
                final String _tmpLastChapterTitle;
                if (_cursor.isNull(_cursorIndexOfLastChapterTitle)) {
                    _tmpLastChapterTitle = null;
                } else {
                    _tmpLastChapterTitle = _cursor.getString(_cursorIndexOfLastChapterTitle);
                }
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                final int _tmpVoteNumber;
                _tmpVoteNumber = _cursor.getInt(_cursorIndexOfVoteNumber);
                final int _tmpReadNumber;
                _tmpReadNumber = _cursor.getInt(_cursorIndexOfReadNumber);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                final String _tmpTags;
                if (_cursor.isNull(_cursorIndexOfTags)) {
                    _tmpTags = null;
                } else {
                    _tmpTags = _cursor.getString(_cursorIndexOfTags);
                }
                final int _tmpWordCount;
                _tmpWordCount = _cursor.getInt(_cursorIndexOfWordCount);
                final int _tmpSectionId;
                _tmpSectionId = _cursor.getInt(_cursorIndexOfSectionId);
                final boolean _tmpWholeSubscribe;
                final int _tmp_wholeSubscribe;
                _tmp_wholeSubscribe = _cursor.getInt(_cursorIndexOfWholeSubscribe);
                // Nonzero means true, matching the 1 or 0 written by bind.
                _tmpWholeSubscribe = _tmp_wholeSubscribe != 0;
                final long _tmpBookUpdateTime;
                _tmpBookUpdateTime = _cursor.getLong(_cursorIndexOfBookUpdateTime);
                final String _tmpEvaluation;
                if (_cursor.isNull(_cursorIndexOfEvaluation)) {
                    _tmpEvaluation = null;
                } else {
                    _tmpEvaluation = _cursor.getString(_cursorIndexOfEvaluation);
                }
                final boolean _tmpBookUpdateState;
                final int _tmp_bookUpdateState;
                _tmp_bookUpdateState = _cursor.getInt(_cursorIndexOfBookUpdateState);
                _tmpBookUpdateState = _tmp_bookUpdateState != 0;
                final float _tmpScore;
                // Read as a float, narrowing the double that was bound on write.
                _tmpScore = _cursor.getFloat(_cursorIndexOfScore);
                final String _tmpBookTag;
                if (_cursor.isNull(_cursorIndexOfBookTag)) {
                    _tmpBookTag = null;
                } else {
                    _tmpBookTag = _cursor.getString(_cursorIndexOfBookTag);
                }
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final String _tmpCopyright;
                if (_cursor.isNull(_cursorIndexOfCopyright)) {
                    _tmpCopyright = null;
                } else {
                    _tmpCopyright = _cursor.getString(_cursorIndexOfCopyright);
                }
                final int _tmpIsOriginal;
                _tmpIsOriginal = _cursor.getInt(_cursorIndexOfIsOriginal);
                final String _tmpAgeClass;
                if (_cursor.isNull(_cursorIndexOfAgeClass)) {
                    _tmpAgeClass = null;
                } else {
                    _tmpAgeClass = _cursor.getString(_cursorIndexOfAgeClass);
                }
                final String _tmpAuthorHomeLink;
                if (_cursor.isNull(_cursorIndexOfAuthorHomeLink)) {
                    _tmpAuthorHomeLink = null;
                } else {
                    _tmpAuthorHomeLink = _cursor.getString(_cursorIndexOfAuthorHomeLink);
                }
                final String _tmpTotalPv;
                // NULL here becomes null, while rows written by this class hold "0".
                if (_cursor.isNull(_cursorIndexOfTotalPv)) {
                    _tmpTotalPv = null;
                } else {
                    _tmpTotalPv = _cursor.getString(_cursorIndexOfTotalPv);
                }
                final int _tmpVipBookLabel;
                _tmpVipBookLabel = _cursor.getInt(_cursorIndexOfVipBookLabel);
                final int _tmpBookVip;
                _tmpBookVip = _cursor.getInt(_cursorIndexOfBookVip);
                final int _tmpIsVipPreempt;
                _tmpIsVipPreempt = _cursor.getInt(_cursorIndexOfIsVipPreempt);
                // Built with the same positional order as in getBook. Both places must change
                // together with the entity constructor.
                _item = new entity.BookEntity(_tmpBookId, _tmpName, _tmpChapterCount, _tmpAuthorName, _tmpUserId, _tmpCover, _tmpIntro, _tmpShortIntro, _tmpClassName, _tmpSubcategory, _tmpLastChapterId, _tmpLastChapterTitle, _tmpUpdateTime, _tmpVoteNumber, _tmpReadNumber, _tmpStatus, _tmpLabel, _tmpTags, _tmpWordCount, _tmpSectionId, _tmpWholeSubscribe, _tmpBookUpdateTime, _tmpEvaluation, _tmpBookUpdateState, _tmpScore, _tmpBookTag, _tmpCreateTime, _tmpCopyright, _tmpIsOriginal, _tmpAgeClass, _tmpAuthorHomeLink, _tmpTotalPv, _tmpVipBookLabel, _tmpBookVip, _tmpIsVipPreempt);
                // Rows are added in cursor order, so the list follows the order SQLite returned
                // them in.
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and pooled query are released even if building an entity throws partway
            // through the loop, and any entities already built are discarded.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void update(final entity.BookEntity book) {
        // Checked before the transaction begins, so a blocking write never starts inside a
        // suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter acquires its statement, fills it through bind and executes it. A row
            // with the same key is replaced instead of raising a conflict.
            __insertionAdapterOfBookEntity_REPLACE.insert(book);
            // Reached only if the insert didn't throw. Without this mark, endTransaction ends the
            // transaction without committing.
            __db.setTransactionSuccessful();
        } finally {
            // Always ends the transaction, so a failed insert does not leave the database inside
            // an open transaction.
            __db.endTransaction();
        }
    }

    @Override
    public void updateBooks(final List<entity.BookEntity> books) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds and executes each book in list order. When two books in the list
            // share a key, the later one replaces the earlier one.
            __insertionAdapterOfBookEntity_REPLACE.insert(books);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final int bookId) {
        // Checked before acquiring the shared statement, so a failed check never leaves a
        // statement taken out.
        __db.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction begins. The finally block
        // releases it only after the transaction has ended.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, bookId);
        __db.beginTransaction();
        try {
            // The count of deleted rows is not used. Deleting an id that has no row changes
            // nothing and does not throw.
            _stmt.executeUpdateDelete();
            // The delete is committed only once the statement has finished without an exception.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement is released after endTransaction, on both the success and the failure
            // path, so the next delete can reuse it.
            __preparedStmtOfDelete.release(_stmt);
        }
    }
}
