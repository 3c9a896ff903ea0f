/*
 * Implements UserDao over the user table. The constructor builds three parts once: a
 * replace-on-conflict insert adapter, an update adapter keyed by uid, and a shared statement that
 * deletes all rows. findUser and the two Flowable queries map cursor rows to UserEntity the same
 * way, reading columns by name and turning stored 0/1 integers back into booleans. Writes run in
 * their own transaction after Room's check against calls from a suspending transaction. The
 * Flowables run again on each change to the user table, so the writes here drive their emissions.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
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
public final class UserDaoImpl implements UserDao {
    // The database that every adapter, statement and query in this class runs against.
    private final RoomDatabase __db;

    // Builds and binds the INSERT OR REPLACE statement used by insertUser.
    private final EntityInsertionAdapter<entity.UserEntity> __insertionAdapterOfUserEntity_REPLACE;

    // Builds and binds the UPDATE used by updateUser, which matches rows by uid.
    private final EntityDeletionOrUpdateAdapter<entity.UserEntity> __updateAdapterOfUserEntity;

    // Shared statement for deleteAll, acquired and released around each call.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public UserDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserEntity_REPLACE = new EntityInsertionAdapter<entity.UserEntity>(__db) {
            @Override
            public String createQuery() {
                // Twenty-four columns and twenty-four placeholders; their order fixes the index
                // each field gets in bind below.
                return "INSERT OR REPLACE INTO `user` (`uid`,`userNick`,`userAvatar`,`userMobile`,`userEmail`,`emailVerify`,`regTime`,`vipLevel`,`vipTime`,`vipExpiry`,`coin`,`premium`,`dedicated_premium`,`signIn`,`vipState`,`lastLoginType`,`token`,`lastLoginTime`,`followAuthorNumber`,`user_identity`,`consecutiveDays`,`totalDays`,`bookCount`,`commentCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final entity.UserEntity entity) {
                // Index 1 is uid, taken from getUserId; the other indexes follow the column list
                // above one for one.
                stmt.bindLong(1, entity.getUserId());
                // Each nullable string is bound as NULL when it is null, because bindString
                // rejects a null value.
                if (entity.getUserNick() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getUserNick());
                }
                if (entity.getUserAvatar() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getUserAvatar());
                }
                if (entity.getUserMobile() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getUserMobile());
                }
                if (entity.getUserEmail() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getUserEmail());
                }
                // Numeric fields are bound directly; int getters widen to long, and long getters
                // such as getRegTime keep their full value.
                stmt.bindLong(6, entity.getEmailVerify());
                stmt.bindLong(7, entity.getRegTime());
                stmt.bindLong(8, entity.getVipLevel());
                stmt.bindLong(9, entity.getVipTime());
                stmt.bindLong(10, entity.getVipExpiry());
                stmt.bindLong(11, entity.getCoin());
                // getPremium fills the premium column and getDedicatedPremium fills
                // dedicated_premium; column names and getter names differ here.
                stmt.bindLong(12, entity.getPremium());
                stmt.bindLong(13, entity.getDedicatedPremium());
                // signIn and vipState are stored as 1 or 0; the readers below turn any non-zero
                // value back into true.
                final int _tmp14 = entity.getSignIn() ? 1 : 0;
                stmt.bindLong(14, _tmp14);
                final int _tmp15 = entity.getVipState() ? 1 : 0;
                stmt.bindLong(15, _tmp15);
                stmt.bindLong(16, entity.getLastLoginType());
                // The token is nullable like the other strings; a null token is stored as NULL,
                // not as empty text.
                if (entity.getToken() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, entity.getToken());
                }
                stmt.bindLong(18, entity.getLastLoginTime());
                stmt.bindLong(19, entity.getFollowAuthorNumber());
                // getUserIdentity fills the user_identity column.
                stmt.bindLong(20, entity.getUserIdentity());
                stmt.bindLong(21, entity.getConsecutiveDays());
                stmt.bindLong(22, entity.getTotalDays());
                stmt.bindLong(23, entity.getBookCount());
                stmt.bindLong(24, entity.getCommentCount());
            }
        };
        this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<entity.UserEntity>(__db) {
            @Override
            public String createQuery() {
                // Twenty-five placeholders: 1 to 24 set every column, and 25 is the uid in the
                // WHERE clause.
                return "UPDATE OR ABORT `user` SET `uid` = ?,`userNick` = ?,`userAvatar` = ?,`userMobile` = ?,`userEmail` = ?,`emailVerify` = ?,`regTime` = ?,`vipLevel` = ?,`vipTime` = ?,`vipExpiry` = ?,`coin` = ?,`premium` = ?,`dedicated_premium` = ?,`signIn` = ?,`vipState` = ?,`lastLoginType` = ?,`token` = ?,`lastLoginTime` = ?,`followAuthorNumber` = ?,`user_identity` = ?,`consecutiveDays` = ?,`totalDays` = ?,`bookCount` = ?,`commentCount` = ? WHERE `uid` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final entity.UserEntity entity) {
                // Indexes 1 to 24 bind exactly as in the insert adapter, so the two bind methods
                // have to change together.
                stmt.bindLong(1, entity.getUserId());
                if (entity.getUserNick() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getUserNick());
                }
                if (entity.getUserAvatar() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getUserAvatar());
                }
                if (entity.getUserMobile() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getUserMobile());
                }
                if (entity.getUserEmail() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getUserEmail());
                }
                stmt.bindLong(6, entity.getEmailVerify());
                stmt.bindLong(7, entity.getRegTime());
                stmt.bindLong(8, entity.getVipLevel());
                stmt.bindLong(9, entity.getVipTime());
                stmt.bindLong(10, entity.getVipExpiry());
                stmt.bindLong(11, entity.getCoin());
                stmt.bindLong(12, entity.getPremium());
                stmt.bindLong(13, entity.getDedicatedPremium());
                final int _tmp14 = entity.getSignIn() ? 1 : 0;
                stmt.bindLong(14, _tmp14);
                final int _tmp15 = entity.getVipState() ? 1 : 0;
                stmt.bindLong(15, _tmp15);
                stmt.bindLong(16, entity.getLastLoginType());
                if (entity.getToken() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, entity.getToken());
                }
                stmt.bindLong(18, entity.getLastLoginTime());
                stmt.bindLong(19, entity.getFollowAuthorNumber());
                stmt.bindLong(20, entity.getUserIdentity());
                stmt.bindLong(21, entity.getConsecutiveDays());
                stmt.bindLong(22, entity.getTotalDays());
                stmt.bindLong(23, entity.getBookCount());
                stmt.bindLong(24, entity.getCommentCount());
                // The uid is bound again for the WHERE clause. Because SET writes the same uid, an
                // update never changes a user's uid, and an entity whose uid has no row changes
                // nothing.
                stmt.bindLong(25, entity.getUserId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The statement has no WHERE clause and no placeholders; it removes every user
                // row.
                final String _query = "delete from user";
                return _query;
            }
        };
    }

    @Override
    public void insertUser(final entity.UserEntity user) {
        // Room rejects this call from inside a suspending transaction before any write starts.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // REPLACE means a new row that clashes with an existing one on a key or unique column
            // overwrites it instead of failing.
            __insertionAdapterOfUserEntity_REPLACE.insert(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public entity.UserEntity findUser() {
        // Picks the most recent login; rows that tie on lastLoginTime come back in an order SQLite
        // leaves open.
        final String _sql = "select * from user order by lastLoginTime desc limit 1";
        // Zero bind arguments, because the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Every index is resolved once by name before the row is read; a missing column throws
            // instead of shifting the fields.
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfUserNick = CursorUtil.getColumnIndexOrThrow(_cursor, "userNick");
            final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "userAvatar");
            final int _cursorIndexOfUserMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "userMobile");
            final int _cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "userEmail");
            final int _cursorIndexOfEmailVerify = CursorUtil.getColumnIndexOrThrow(_cursor, "emailVerify");
            final int _cursorIndexOfRegTime = CursorUtil.getColumnIndexOrThrow(_cursor, "regTime");
            final int _cursorIndexOfVipLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "vipLevel");
            final int _cursorIndexOfVipTime = CursorUtil.getColumnIndexOrThrow(_cursor, "vipTime");
            final int _cursorIndexOfVipExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "vipExpiry");
            final int _cursorIndexOfCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "coin");
            final int _cursorIndexOfPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "premium");
            final int _cursorIndexOfDedicated_premium = CursorUtil.getColumnIndexOrThrow(_cursor, "dedicated_premium");
            final int _cursorIndexOfSignIn = CursorUtil.getColumnIndexOrThrow(_cursor, "signIn");
            final int _cursorIndexOfVipState = CursorUtil.getColumnIndexOrThrow(_cursor, "vipState");
            final int _cursorIndexOfLastLoginType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginType");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginTime");
            final int _cursorIndexOfFollowAuthorNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "followAuthorNumber");
            final int _cursorIndexOfUser_identity = CursorUtil.getColumnIndexOrThrow(_cursor, "user_identity");
            final int _cursorIndexOfConsecutiveDays = CursorUtil.getColumnIndexOrThrow(_cursor, "consecutiveDays");
            final int _cursorIndexOfTotalDays = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDays");
            final int _cursorIndexOfBookCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCount");
            final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCount");
            final entity.UserEntity _result;
            // moveToFirst is false on an empty table, and the method then returns null.
            if (_cursor.moveToFirst()) {
                final int _tmpUid;
                _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                final String _tmpUserNick;
                // NULL text columns become null strings, matching the NULLs written when the
                // entity field was null.
                if (_cursor.isNull(_cursorIndexOfUserNick)) {
                    _tmpUserNick = null;
                } else {
                    _tmpUserNick = _cursor.getString(_cursorIndexOfUserNick);
                }
                final String _tmpUserAvatar;
                if (_cursor.isNull(_cursorIndexOfUserAvatar)) {
                    _tmpUserAvatar = null;
                } else {
                    _tmpUserAvatar = _cursor.getString(_cursorIndexOfUserAvatar);
                }
                final String _tmpUserMobile;
                if (_cursor.isNull(_cursorIndexOfUserMobile)) {
                    _tmpUserMobile = null;
                } else {
                    _tmpUserMobile = _cursor.getString(_cursorIndexOfUserMobile);
                }
                final String _tmpUserEmail;
                if (_cursor.isNull(_cursorIndexOfUserEmail)) {
                    _tmpUserEmail = null;
                } else {
                    _tmpUserEmail = _cursor.getString(_cursorIndexOfUserEmail);
                }
                final int _tmpEmailVerify;
                _tmpEmailVerify = _cursor.getInt(_cursorIndexOfEmailVerify);
                // regTime, vipTime, vipExpiry and lastLoginTime are read as long; the other
                // numeric columns are read as int.
                final long _tmpRegTime;
                _tmpRegTime = _cursor.getLong(_cursorIndexOfRegTime);
                final int _tmpVipLevel;
                _tmpVipLevel = _cursor.getInt(_cursorIndexOfVipLevel);
                final long _tmpVipTime;
                _tmpVipTime = _cursor.getLong(_cursorIndexOfVipTime);
                final long _tmpVipExpiry;
                _tmpVipExpiry = _cursor.getLong(_cursorIndexOfVipExpiry);
                final int _tmpCoin;
                _tmpCoin = _cursor.getInt(_cursorIndexOfCoin);
                final int _tmpPremium;
                _tmpPremium = _cursor.getInt(_cursorIndexOfPremium);
                final int _tmpDedicated_premium;
                _tmpDedicated_premium = _cursor.getInt(_cursorIndexOfDedicated_premium);
                // Stored integers become booleans by a non-zero test, so 1 and also 2 read as
                // true, and only 0 reads as false.
                final boolean _tmpSignIn;
                final int _tmp_signIn;
                _tmp_signIn = _cursor.getInt(_cursorIndexOfSignIn);
                _tmpSignIn = _tmp_signIn != 0;
                final boolean _tmpVipState;
                final int _tmp_vipState;
                _tmp_vipState = _cursor.getInt(_cursorIndexOfVipState);
                _tmpVipState = _tmp_vipState != 0;
                final int _tmpLastLoginType;
                _tmpLastLoginType = _cursor.getInt(_cursorIndexOfLastLoginType);
                final String _tmpToken;
                if (_cursor.isNull(_cursorIndexOfToken)) {
                    _tmpToken = null;
                } else {
                    _tmpToken = _cursor.getString(_cursorIndexOfToken);
                }
                final long _tmpLastLoginTime;
                _tmpLastLoginTime = _cursor.getLong(_cursorIndexOfLastLoginTime);
                final int _tmpFollowAuthorNumber;
                _tmpFollowAuthorNumber = _cursor.getInt(_cursorIndexOfFollowAuthorNumber);
                final int _tmpUser_identity;
                _tmpUser_identity = _cursor.getInt(_cursorIndexOfUser_identity);
                final int _tmpConsecutiveDays;
                _tmpConsecutiveDays = _cursor.getInt(_cursorIndexOfConsecutiveDays);
                final int _tmpTotalDays;
                _tmpTotalDays = _cursor.getInt(_cursorIndexOfTotalDays);
                final int _tmpBookCount;
                _tmpBookCount = _cursor.getInt(_cursorIndexOfBookCount);
                final int _tmpCommentCount;
                _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                // Twenty-four values in the UserEntity constructor's parameter order; swapping two
                // values of the same type would compile but misplace data.
                _result = new entity.UserEntity(_tmpUid, _tmpUserNick, _tmpUserAvatar, _tmpUserMobile, _tmpUserEmail, _tmpEmailVerify, _tmpRegTime, _tmpVipLevel, _tmpVipTime, _tmpVipExpiry, _tmpCoin, _tmpPremium, _tmpDedicated_premium, _tmpSignIn, _tmpVipState, _tmpLastLoginType, _tmpToken, _tmpLastLoginTime, _tmpFollowAuthorNumber, _tmpUser_identity, _tmpConsecutiveDays, _tmpTotalDays, _tmpBookCount, _tmpCommentCount);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released on every path, so each
            // findUser call starts fresh.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateUser(final entity.UserEntity user) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle runs the UPDATE for this user; a user with no matching uid row is left
            // unwritten, without an error.
            __updateAdapterOfUserEntity.handle(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Flowable<entity.UserEntity> observeUser() {
        // Acquired once for each observeUser call and shared by every later run of the callable
        // below.
        final String _sql = "select * from user order by lastLoginTime desc limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // RxRoom runs the callable when subscribed and again after each write that touches the
        // user table.
        return RxRoom.createFlowable(__db, new String[]{"user"}, new Callable<entity.UserEntity>() {
            @Override
            public entity.UserEntity call() throws Exception {
                // The query reruns on each emission with the same bound statement, opening a new
                // cursor every time.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfUserNick = CursorUtil.getColumnIndexOrThrow(_cursor, "userNick");
                    final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "userAvatar");
                    final int _cursorIndexOfUserMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "userMobile");
                    final int _cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "userEmail");
                    final int _cursorIndexOfEmailVerify = CursorUtil.getColumnIndexOrThrow(_cursor, "emailVerify");
                    final int _cursorIndexOfRegTime = CursorUtil.getColumnIndexOrThrow(_cursor, "regTime");
                    final int _cursorIndexOfVipLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "vipLevel");
                    final int _cursorIndexOfVipTime = CursorUtil.getColumnIndexOrThrow(_cursor, "vipTime");
                    final int _cursorIndexOfVipExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "vipExpiry");
                    final int _cursorIndexOfCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "coin");
                    final int _cursorIndexOfPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "premium");
                    final int _cursorIndexOfDedicated_premium = CursorUtil.getColumnIndexOrThrow(_cursor, "dedicated_premium");
                    final int _cursorIndexOfSignIn = CursorUtil.getColumnIndexOrThrow(_cursor, "signIn");
                    final int _cursorIndexOfVipState = CursorUtil.getColumnIndexOrThrow(_cursor, "vipState");
                    final int _cursorIndexOfLastLoginType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginType");
                    final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                    final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginTime");
                    final int _cursorIndexOfFollowAuthorNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "followAuthorNumber");
                    final int _cursorIndexOfUser_identity = CursorUtil.getColumnIndexOrThrow(_cursor, "user_identity");
                    final int _cursorIndexOfConsecutiveDays = CursorUtil.getColumnIndexOrThrow(_cursor, "consecutiveDays");
                    final int _cursorIndexOfTotalDays = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDays");
                    final int _cursorIndexOfBookCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCount");
                    final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCount");
                    final entity.UserEntity _result;
                    // Only the newest-login row is mapped, using the same column rules as
                    // findUser.
                    if (_cursor.moveToFirst()) {
                        final int _tmpUid;
                        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                        final String _tmpUserNick;
                        if (_cursor.isNull(_cursorIndexOfUserNick)) {
                            _tmpUserNick = null;
                        } else {
                            _tmpUserNick = _cursor.getString(_cursorIndexOfUserNick);
                        }
                        final String _tmpUserAvatar;
                        if (_cursor.isNull(_cursorIndexOfUserAvatar)) {
                            _tmpUserAvatar = null;
                        } else {
                            _tmpUserAvatar = _cursor.getString(_cursorIndexOfUserAvatar);
                        }
                        final String _tmpUserMobile;
                        if (_cursor.isNull(_cursorIndexOfUserMobile)) {
                            _tmpUserMobile = null;
                        } else {
                            _tmpUserMobile = _cursor.getString(_cursorIndexOfUserMobile);
                        }
                        final String _tmpUserEmail;
                        if (_cursor.isNull(_cursorIndexOfUserEmail)) {
                            _tmpUserEmail = null;
                        } else {
                            _tmpUserEmail = _cursor.getString(_cursorIndexOfUserEmail);
                        }
                        final int _tmpEmailVerify;
                        _tmpEmailVerify = _cursor.getInt(_cursorIndexOfEmailVerify);
                        final long _tmpRegTime;
                        _tmpRegTime = _cursor.getLong(_cursorIndexOfRegTime);
                        final int _tmpVipLevel;
                        _tmpVipLevel = _cursor.getInt(_cursorIndexOfVipLevel);
                        final long _tmpVipTime;
                        _tmpVipTime = _cursor.getLong(_cursorIndexOfVipTime);
                        final long _tmpVipExpiry;
                        _tmpVipExpiry = _cursor.getLong(_cursorIndexOfVipExpiry);
                        final int _tmpCoin;
                        _tmpCoin = _cursor.getInt(_cursorIndexOfCoin);
                        final int _tmpPremium;
                        _tmpPremium = _cursor.getInt(_cursorIndexOfPremium);
                        final int _tmpDedicated_premium;
                        _tmpDedicated_premium = _cursor.getInt(_cursorIndexOfDedicated_premium);
                        final boolean _tmpSignIn;
                        final int _tmp_signIn;
                        _tmp_signIn = _cursor.getInt(_cursorIndexOfSignIn);
                        _tmpSignIn = _tmp_signIn != 0;
                        final boolean _tmpVipState;
                        final int _tmp_vipState;
                        _tmp_vipState = _cursor.getInt(_cursorIndexOfVipState);
                        _tmpVipState = _tmp_vipState != 0;
                        final int _tmpLastLoginType;
                        _tmpLastLoginType = _cursor.getInt(_cursorIndexOfLastLoginType);
                        final String _tmpToken;
                        if (_cursor.isNull(_cursorIndexOfToken)) {
                            _tmpToken = null;
                        } else {
                            _tmpToken = _cursor.getString(_cursorIndexOfToken);
                        }
                        final long _tmpLastLoginTime;
                        _tmpLastLoginTime = _cursor.getLong(_cursorIndexOfLastLoginTime);
                        final int _tmpFollowAuthorNumber;
                        _tmpFollowAuthorNumber = _cursor.getInt(_cursorIndexOfFollowAuthorNumber);
                        final int _tmpUser_identity;
                        _tmpUser_identity = _cursor.getInt(_cursorIndexOfUser_identity);
                        final int _tmpConsecutiveDays;
                        _tmpConsecutiveDays = _cursor.getInt(_cursorIndexOfConsecutiveDays);
                        final int _tmpTotalDays;
                        _tmpTotalDays = _cursor.getInt(_cursorIndexOfTotalDays);
                        final int _tmpBookCount;
                        _tmpBookCount = _cursor.getInt(_cursorIndexOfBookCount);
                        final int _tmpCommentCount;
                        _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                        _result = new entity.UserEntity(_tmpUid, _tmpUserNick, _tmpUserAvatar, _tmpUserMobile, _tmpUserEmail, _tmpEmailVerify, _tmpRegTime, _tmpVipLevel, _tmpVipTime, _tmpVipExpiry, _tmpCoin, _tmpPremium, _tmpDedicated_premium, _tmpSignIn, _tmpVipState, _tmpLastLoginType, _tmpToken, _tmpLastLoginTime, _tmpFollowAuthorNumber, _tmpUser_identity, _tmpConsecutiveDays, _tmpTotalDays, _tmpBookCount, _tmpCommentCount);
                    } else {
                        // An empty table gives null, and the Flowable built by RxRoom does not
                        // emit a null result, so subscribers see nothing until a user row exists.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the statement must survive for the next
                    // rerun.
                    _cursor.close();
                }
            }

            // The statement is released only when this callable is finalized, because each table
            // change reruns it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<entity.UserEntity>> user() {
        // Same ordering as findUser but with no limit, so every stored user comes back, newest
        // login first.
        final String _sql = "select * from user order by lastLoginTime desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(__db, new String[]{"user"}, new Callable<List<entity.UserEntity>>() {
            @Override
            public List<entity.UserEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfUserNick = CursorUtil.getColumnIndexOrThrow(_cursor, "userNick");
                    final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "userAvatar");
                    final int _cursorIndexOfUserMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "userMobile");
                    final int _cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "userEmail");
                    final int _cursorIndexOfEmailVerify = CursorUtil.getColumnIndexOrThrow(_cursor, "emailVerify");
                    final int _cursorIndexOfRegTime = CursorUtil.getColumnIndexOrThrow(_cursor, "regTime");
                    final int _cursorIndexOfVipLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "vipLevel");
                    final int _cursorIndexOfVipTime = CursorUtil.getColumnIndexOrThrow(_cursor, "vipTime");
                    final int _cursorIndexOfVipExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "vipExpiry");
                    final int _cursorIndexOfCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "coin");
                    final int _cursorIndexOfPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "premium");
                    final int _cursorIndexOfDedicated_premium = CursorUtil.getColumnIndexOrThrow(_cursor, "dedicated_premium");
                    final int _cursorIndexOfSignIn = CursorUtil.getColumnIndexOrThrow(_cursor, "signIn");
                    final int _cursorIndexOfVipState = CursorUtil.getColumnIndexOrThrow(_cursor, "vipState");
                    final int _cursorIndexOfLastLoginType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginType");
                    final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                    final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginTime");
                    final int _cursorIndexOfFollowAuthorNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "followAuthorNumber");
                    final int _cursorIndexOfUser_identity = CursorUtil.getColumnIndexOrThrow(_cursor, "user_identity");
                    final int _cursorIndexOfConsecutiveDays = CursorUtil.getColumnIndexOrThrow(_cursor, "consecutiveDays");
                    final int _cursorIndexOfTotalDays = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDays");
                    final int _cursorIndexOfBookCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCount");
                    final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCount");
                    // Presized to the row count, so the list never grows while rows are added.
                    final List<entity.UserEntity> _result = new ArrayList<entity.UserEntity>(_cursor.getCount());
                    // One UserEntity per row; an empty table gives an empty list, which is still
                    // emitted, unlike observeUser's null.
                    while (_cursor.moveToNext()) {
                        final entity.UserEntity _item;
                        final int _tmpUid;
                        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                        final String _tmpUserNick;
                        if (_cursor.isNull(_cursorIndexOfUserNick)) {
                            _tmpUserNick = null;
                        } else {
                            _tmpUserNick = _cursor.getString(_cursorIndexOfUserNick);
                        }
                        final String _tmpUserAvatar;
                        if (_cursor.isNull(_cursorIndexOfUserAvatar)) {
                            _tmpUserAvatar = null;
                        } else {
                            _tmpUserAvatar = _cursor.getString(_cursorIndexOfUserAvatar);
                        }
                        final String _tmpUserMobile;
                        if (_cursor.isNull(_cursorIndexOfUserMobile)) {
                            _tmpUserMobile = null;
                        } else {
                            _tmpUserMobile = _cursor.getString(_cursorIndexOfUserMobile);
                        }
                        final String _tmpUserEmail;
                        if (_cursor.isNull(_cursorIndexOfUserEmail)) {
                            _tmpUserEmail = null;
                        } else {
                            _tmpUserEmail = _cursor.getString(_cursorIndexOfUserEmail);
                        }
                        final int _tmpEmailVerify;
                        _tmpEmailVerify = _cursor.getInt(_cursorIndexOfEmailVerify);
                        final long _tmpRegTime;
                        _tmpRegTime = _cursor.getLong(_cursorIndexOfRegTime);
                        final int _tmpVipLevel;
                        _tmpVipLevel = _cursor.getInt(_cursorIndexOfVipLevel);
                        final long _tmpVipTime;
                        _tmpVipTime = _cursor.getLong(_cursorIndexOfVipTime);
                        final long _tmpVipExpiry;
                        _tmpVipExpiry = _cursor.getLong(_cursorIndexOfVipExpiry);
                        final int _tmpCoin;
                        _tmpCoin = _cursor.getInt(_cursorIndexOfCoin);
                        final int _tmpPremium;
                        _tmpPremium = _cursor.getInt(_cursorIndexOfPremium);
                        final int _tmpDedicated_premium;
                        _tmpDedicated_premium = _cursor.getInt(_cursorIndexOfDedicated_premium);
                        final boolean _tmpSignIn;
                        final int _tmp_signIn;
                        _tmp_signIn = _cursor.getInt(_cursorIndexOfSignIn);
                        _tmpSignIn = _tmp_signIn != 0;
                        final boolean _tmpVipState;
                        final int _tmp_vipState;
                        _tmp_vipState = _cursor.getInt(_cursorIndexOfVipState);
                        _tmpVipState = _tmp_vipState != 0;
                        final int _tmpLastLoginType;
                        _tmpLastLoginType = _cursor.getInt(_cursorIndexOfLastLoginType);
                        final String _tmpToken;
                        if (_cursor.isNull(_cursorIndexOfToken)) {
                            _tmpToken = null;
                        } else {
                            _tmpToken = _cursor.getString(_cursorIndexOfToken);
                        }
                        final long _tmpLastLoginTime;
                        _tmpLastLoginTime = _cursor.getLong(_cursorIndexOfLastLoginTime);
                        final int _tmpFollowAuthorNumber;
                        _tmpFollowAuthorNumber = _cursor.getInt(_cursorIndexOfFollowAuthorNumber);
                        final int _tmpUser_identity;
                        _tmpUser_identity = _cursor.getInt(_cursorIndexOfUser_identity);
                        final int _tmpConsecutiveDays;
                        _tmpConsecutiveDays = _cursor.getInt(_cursorIndexOfConsecutiveDays);
                        final int _tmpTotalDays;
                        _tmpTotalDays = _cursor.getInt(_cursorIndexOfTotalDays);
                        final int _tmpBookCount;
                        _tmpBookCount = _cursor.getInt(_cursorIndexOfBookCount);
                        final int _tmpCommentCount;
                        _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                        // Same 24-argument order as findUser; the three mappings must change
                        // together if a column is added.
                        _item = new entity.UserEntity(_tmpUid, _tmpUserNick, _tmpUserAvatar, _tmpUserMobile, _tmpUserEmail, _tmpEmailVerify, _tmpRegTime, _tmpVipLevel, _tmpVipTime, _tmpVipExpiry, _tmpCoin, _tmpPremium, _tmpDedicated_premium, _tmpSignIn, _tmpVipState, _tmpLastLoginType, _tmpToken, _tmpLastLoginTime, _tmpFollowAuthorNumber, _tmpUser_identity, _tmpConsecutiveDays, _tmpTotalDays, _tmpBookCount, _tmpCommentCount);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released here and not in call, since the Flowable reruns the statement on each
                // change to the user table.
                _statement.release();
            }
        });
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction starts and released in the finally block, so a failed
        // delete still gives the statement back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Removing every row makes both Flowables run again: user() emits an empty list, while
            // observeUser emits nothing because its result is null.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Returned after endTransaction so that the next deleteAll can reuse the compiled
            // statement.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
