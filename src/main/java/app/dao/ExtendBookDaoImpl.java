/*
 * Runs two stored queries against the extend_book table for one uid and turns each result row into
 * an ExtendBookEntity. getExtendBooks runs a blocking query that keeps only rows with favorite=1,
 * ordered by readTime and then favTime, newest first. rxHistory keeps every row for the uid,
 * ordered by readTime, and wraps the query in a Flowable that re-runs it when Room reports a
 * change. Both methods bind the uid to a pooled RoomSQLiteQuery and hand it to readRows. readRows
 * maps each row into a nested BookEntity plus the reading-state columns of the outer entity.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

/**
 * Each query method builds its own statement; the only state shared between calls is the database
 * handle.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ExtendBookDaoImpl implements ExtendBookDao {
    // This database is used for every query, for the transaction check and for change tracking; it
    // is fixed at construction.
    private final RoomDatabase __db;

    // The caller supplies the database, and every later query and observation goes through it.
    public ExtendBookDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
    }

    // Returns the uid's favourited books as a fully built list before it returns, so it blocks the
    // calling thread for the whole query and mapping.
    @Override
    public List<entity.ExtendBookEntity> getExtendBooks(final int uid) {
        final String _sql = "select * from extend_book where uid=? and favorite=1 order by readTime desc, favTime desc";
        // The second argument is the number of placeholders (one, for uid), so the pooled
        // statement has room to bind exactly one argument.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // SQLite arguments are 1-based, so index 1 fills the single `uid=?` placeholder.
        _statement.bindLong(_argIndex, uid);
        // Room's check that this blocking call is not made while a suspending transaction is open
        // on the database; it runs before the cursor is opened.
        __db.assertNotSuspendingTransaction();
        try {
            // The statement is released only after readRows has closed its cursor and finished
            // mapping every row.
            return readRows(_statement);
        } finally {
            // Releasing in finally returns the pooled statement even when column lookup or row
            // mapping throws.
            _statement.release();
        }
    }

    // Unlike getExtendBooks this does not filter on favorite, so the stream carries favourited and
    // non-favourited rows alike, most recently read first.
    @Override
    public Flowable<List<entity.ExtendBookEntity>> rxHistory(final int uid) {
        final String _sql = "select * from extend_book where uid=? order by readTime desc";
        // The statement is acquired and bound once, here, and every later re-run of the query
        // reuses it with the same uid.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, uid);
        // RxRoom re-invokes the callable each time Room invalidates one of the listed table names,
        // and each call produces a new list on the stream.
        return RxRoom.createFlowable(__db, new String[]{"library", "book"}, new Callable<List<entity.ExtendBookEntity>>() {
            @Override
            public List<entity.ExtendBookEntity> call() throws Exception {
                // Each emission re-reads the whole result from scratch through the shared row
                // mapper; it does not patch the previous list.
                return readRows(_statement);
            }

            // The statement must outlive any single call() because it is reused on every re-run,
            // so it is released only when this callable object is finalized.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Row mapper shared by both queries; the caller keeps ownership of the statement, while the
    // cursor opened here is always closed here.
    private List<entity.ExtendBookEntity> readRows(final RoomSQLiteQuery _statement) {
        // The flags ask for the cursor to be returned without copying it and with no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Every column index is resolved once before the loop. getColumnIndexOrThrow throws if
            // a named column is missing from the result, so a schema mismatch fails the whole call
            // instead of yielding partial rows.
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
            // The list is sized from the row count up front; a query that matches nothing returns
            // an empty list, not null.
            final List<entity.ExtendBookEntity> _result = new ArrayList<entity.ExtendBookEntity>(_cursor.getCount());
            // Rows are appended in cursor order, so the list keeps the ORDER BY of whichever query
            // produced it.
            while (_cursor.moveToNext()) {
                final entity.ExtendBookEntity _item;
                final entity.BookEntity _tmpBook;
                final int _tmpBookId__tmpBook;
                // This bookId value is passed only to the nested BookEntity; the same column is
                // read again later for the outer entity.
                _tmpBookId__tmpBook = _cursor.getInt(_cursorIndexOfBookId);
                final String _tmpName__tmpBook;
                // Text columns are tested with isNull first, so a SQL NULL is stored explicitly as
                // a Java null rather than depending on what getString returns for it.
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName__tmpBook = null;
                } else {
                    _tmpName__tmpBook = _cursor.getString(_cursorIndexOfName);
                }
                final int _tmpChapterCount__tmpBook;
                // Numeric columns are read straight into primitives with no null check, so these
                // fields have no way to carry a null.
                _tmpChapterCount__tmpBook = _cursor.getInt(_cursorIndexOfChapterCount);
                final String _tmpAuthorName__tmpBook;
                if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                    _tmpAuthorName__tmpBook = null;
                } else {
                    _tmpAuthorName__tmpBook = _cursor.getString(_cursorIndexOfAuthorName);
                }
                final int _tmpUserId__tmpBook;
                _tmpUserId__tmpBook = _cursor.getInt(_cursorIndexOfUserId);
                // The `_tmpCover` value is assembled from the vert and horz columns and passed to
                // BookEntity in the sixth position.
                final entity.BookAuthor _tmpCover;
                // The object is created only when at least one of vert and horz is non-null. For
                // example, vert="a" with horz NULL gives an object holding "a" and null, while
                // both NULL gives a null reference.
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
                final String _tmpIntro__tmpBook;
                if (_cursor.isNull(_cursorIndexOfIntro)) {
                    _tmpIntro__tmpBook = null;
                } else {
                    _tmpIntro__tmpBook = _cursor.getString(_cursorIndexOfIntro);
                }
                final String _tmpShortIntro__tmpBook;
                if (_cursor.isNull(_cursorIndexOfShortIntro)) {
                    _tmpShortIntro__tmpBook = null;
                } else {
                    _tmpShortIntro__tmpBook = _cursor.getString(_cursorIndexOfShortIntro);
                }
                final String _tmpClassName__tmpBook;
                if (_cursor.isNull(_cursorIndexOfClassName)) {
                    _tmpClassName__tmpBook = null;
                } else {
                    _tmpClassName__tmpBook = _cursor.getString(_cursorIndexOfClassName);
                }
                final String _tmpSubcategory__tmpBook;
                if (_cursor.isNull(_cursorIndexOfSubcategory)) {
                    _tmpSubcategory__tmpBook = null;
                } else {
                    _tmpSubcategory__tmpBook = _cursor.getString(_cursorIndexOfSubcategory);
                }
                final int _tmpLastChapterId__tmpBook;
                _tmpLastChapterId__tmpBook = _cursor.getInt(_cursorIndexOfLastChapterId);
                final String _tmpLastChapterTitle__tmpBook;
                if (_cursor.isNull(_cursorIndexOfLastChapterTitle)) {
                    _tmpLastChapterTitle__tmpBook = null;
                } else {
                    _tmpLastChapterTitle__tmpBook = _cursor.getString(_cursorIndexOfLastChapterTitle);
                }
                final long _tmpUpdateTime__tmpBook;
                // Time-like columns are read as 64-bit longs, so values larger than an int's range
                // are kept whole.
                _tmpUpdateTime__tmpBook = _cursor.getLong(_cursorIndexOfUpdateTime);
                final int _tmpVoteNumber__tmpBook;
                _tmpVoteNumber__tmpBook = _cursor.getInt(_cursorIndexOfVoteNumber);
                final int _tmpReadNumber__tmpBook;
                _tmpReadNumber__tmpBook = _cursor.getInt(_cursorIndexOfReadNumber);
                final int _tmpStatus__tmpBook;
                _tmpStatus__tmpBook = _cursor.getInt(_cursorIndexOfStatus);
                final String _tmpLabel__tmpBook;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel__tmpBook = null;
                } else {
                    _tmpLabel__tmpBook = _cursor.getString(_cursorIndexOfLabel);
                }
                final String _tmpTags__tmpBook;
                if (_cursor.isNull(_cursorIndexOfTags)) {
                    _tmpTags__tmpBook = null;
                } else {
                    _tmpTags__tmpBook = _cursor.getString(_cursorIndexOfTags);
                }
                final int _tmpWordCount__tmpBook;
                _tmpWordCount__tmpBook = _cursor.getInt(_cursorIndexOfWordCount);
                final int _tmpSectionId__tmpBook;
                _tmpSectionId__tmpBook = _cursor.getInt(_cursorIndexOfSectionId);
                // Booleans are stored as integers. Any non-zero value maps to true (1 or 2 become
                // true, 0 becomes false), and this same rule is applied to bookUpdateState,
                // favorite and autoSubscribe below.
                final boolean _tmpWholeSubscribe__tmpBook;
                final int _tmp_wholeSubscribe__tmpBook;
                _tmp_wholeSubscribe__tmpBook = _cursor.getInt(_cursorIndexOfWholeSubscribe);
                _tmpWholeSubscribe__tmpBook = _tmp_wholeSubscribe__tmpBook != 0;
                final long _tmpBookUpdateTime__tmpBook;
                _tmpBookUpdateTime__tmpBook = _cursor.getLong(_cursorIndexOfBookUpdateTime);
                final String _tmpEvaluation__tmpBook;
                if (_cursor.isNull(_cursorIndexOfEvaluation)) {
                    _tmpEvaluation__tmpBook = null;
                } else {
                    _tmpEvaluation__tmpBook = _cursor.getString(_cursorIndexOfEvaluation);
                }
                final boolean _tmpBookUpdateState__tmpBook;
                final int _tmp_bookUpdateState__tmpBook;
                _tmp_bookUpdateState__tmpBook = _cursor.getInt(_cursorIndexOfBookUpdateState);
                _tmpBookUpdateState__tmpBook = _tmp_bookUpdateState__tmpBook != 0;
                final float _tmpScore__tmpBook;
                // The score column is read as a float, so any extra precision held in the database
                // is narrowed to a float.
                _tmpScore__tmpBook = _cursor.getFloat(_cursorIndexOfScore);
                final String _tmpBookTag__tmpBook;
                if (_cursor.isNull(_cursorIndexOfBookTag)) {
                    _tmpBookTag__tmpBook = null;
                } else {
                    _tmpBookTag__tmpBook = _cursor.getString(_cursorIndexOfBookTag);
                }
                final long _tmpCreateTime__tmpBook;
                _tmpCreateTime__tmpBook = _cursor.getLong(_cursorIndexOfCreateTime);
                final String _tmpCopyright__tmpBook;
                if (_cursor.isNull(_cursorIndexOfCopyright)) {
                    _tmpCopyright__tmpBook = null;
                } else {
                    _tmpCopyright__tmpBook = _cursor.getString(_cursorIndexOfCopyright);
                }
                final int _tmpIsOriginal__tmpBook;
                _tmpIsOriginal__tmpBook = _cursor.getInt(_cursorIndexOfIsOriginal);
                final String _tmpAgeClass__tmpBook;
                if (_cursor.isNull(_cursorIndexOfAgeClass)) {
                    _tmpAgeClass__tmpBook = null;
                } else {
                    _tmpAgeClass__tmpBook = _cursor.getString(_cursorIndexOfAgeClass);
                }
                final String _tmpAuthorHomeLink__tmpBook;
                if (_cursor.isNull(_cursorIndexOfAuthorHomeLink)) {
                    _tmpAuthorHomeLink__tmpBook = null;
                } else {
                    _tmpAuthorHomeLink__tmpBook = _cursor.getString(_cursorIndexOfAuthorHomeLink);
                }
                final String _tmpTotalPv__tmpBook;
                if (_cursor.isNull(_cursorIndexOfTotalPv)) {
                    _tmpTotalPv__tmpBook = null;
                } else {
                    _tmpTotalPv__tmpBook = _cursor.getString(_cursorIndexOfTotalPv);
                }
                final int _tmpVipBookLabel__tmpBook;
                _tmpVipBookLabel__tmpBook = _cursor.getInt(_cursorIndexOfVipBookLabel);
                final int _tmpBookVip__tmpBook;
                _tmpBookVip__tmpBook = _cursor.getInt(_cursorIndexOfBookVip);
                final int _tmpIsVipPreempt__tmpBook;
                _tmpIsVipPreempt__tmpBook = _cursor.getInt(_cursorIndexOfIsVipPreempt);
                // Arguments are positional, so their order must match BookEntity's constructor
                // parameters exactly; adding or reordering a column means editing the index
                // lookups, the reads and this call together.
                _tmpBook = new entity.BookEntity(_tmpBookId__tmpBook, _tmpName__tmpBook, _tmpChapterCount__tmpBook, _tmpAuthorName__tmpBook, _tmpUserId__tmpBook, _tmpCover, _tmpIntro__tmpBook, _tmpShortIntro__tmpBook, _tmpClassName__tmpBook, _tmpSubcategory__tmpBook, _tmpLastChapterId__tmpBook, _tmpLastChapterTitle__tmpBook, _tmpUpdateTime__tmpBook, _tmpVoteNumber__tmpBook, _tmpReadNumber__tmpBook, _tmpStatus__tmpBook, _tmpLabel__tmpBook, _tmpTags__tmpBook, _tmpWordCount__tmpBook, _tmpSectionId__tmpBook, _tmpWholeSubscribe__tmpBook, _tmpBookUpdateTime__tmpBook, _tmpEvaluation__tmpBook, _tmpBookUpdateState__tmpBook, _tmpScore__tmpBook, _tmpBookTag__tmpBook, _tmpCreateTime__tmpBook, _tmpCopyright__tmpBook, _tmpIsOriginal__tmpBook, _tmpAgeClass__tmpBook, _tmpAuthorHomeLink__tmpBook, _tmpTotalPv__tmpBook, _tmpVipBookLabel__tmpBook, _tmpBookVip__tmpBook, _tmpIsVipPreempt__tmpBook);
                final int _tmpBookId;
                // The bookId column is read a second time for the outer entity, so the nested book
                // and the outer record always carry the same id from the same row.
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
                // In getExtendBooks the WHERE clause admits only favorite=1, so this always yields
                // true there; in rxHistory it can be either value.
                _tmp_favorite = _cursor.getInt(_cursorIndexOfFavorite);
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
                // The uid column is read back from the row, so it always matches the uid that was
                // bound in the query's WHERE clause.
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
                // The outer entity takes the nested book first and then its own columns, again
                // strictly by position.
                _item = new entity.ExtendBookEntity(_tmpBook, _tmpBookId, _tmpChapterId, _tmpChapterPosition, _tmpIndexPosition, _tmpChapterTitle, _tmpReadTime, _tmpFavorite, _tmpAutoSubscribe, _tmpFavTime, _tmpIsGive, _tmpUid, _tmpBadgeText, _tmpBadgeColor, _tmpFirstChapterId);
                _result.add(_item);
            }
            // The finished list is handed back to the caller, and it reflects the rows present
            // when this cursor was read.
            return _result;
        } finally {
            // Closing in finally releases the cursor even if a column lookup or a constructor
            // throws partway through the rows.
            _cursor.close();
        }
    }
}
