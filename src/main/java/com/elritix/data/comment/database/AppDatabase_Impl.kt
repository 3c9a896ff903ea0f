/*
 * Room implementation of AppDatabase that owns one table, comment_like, holding an integer id as
 * primary key and an integer like flag. createOpenHelper supplies the delegate that Room calls to
 * create, drop, open and validate the schema. Listeners registered in mCallbacks are informed on
 * create, open and destructive migration. The invalidation tracker watches comment_like. The DAO
 * is created lazily and reused for the life of the database.
 */
package com.elritix.data.comment.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.CommentLikeDao
import dao.CommentLikeDao_Impl
import java.util.Arrays
import java.util.Collections

class AppDatabase_Impl : AppDatabase() {
    /**
     * Marked volatile so the unlocked read in commentLikeDao sees an instance that another thread
     * has fully published.
     */
    @Volatile
    private var _commentLikeDao: CommentLikeDao? = null
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Schema version 1; a stored database whose version differs needs a migration or a
        // destructive rebuild.
        val _openHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(_db: SupportSQLiteDatabase) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `comment_like` (`id` INTEGER NOT NULL, `like` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Writes the identity hash, which Room compares on open to detect a schema that no
                // longer matches this code.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '25403f10830ecb72cf76af489b98dc1e')")
            }

            // Used when Room rebuilds the database destructively. The table is dropped first, and
            // each callback is then told about the destructive migration.
            override fun dropAllTables(_db: SupportSQLiteDatabase) {
                _db.execSQL("DROP TABLE IF EXISTS `comment_like`")
                if (mCallbacks != null) {
                    for (_i in mCallbacks!!.indices) {
                        mCallbacks!![_i].onDestructiveMigration(_db)
                    }
                }
            }

            override fun onCreate(_db: SupportSQLiteDatabase) {
                if (mCallbacks != null) {
                    for (_i in mCallbacks!!.indices) {
                        mCallbacks!![_i].onCreate(_db)
                    }
                }
            }

            // The database handle must be stored and the invalidation tracker set up before the
            // callbacks run, so that a callback can already query and observe changes.
            override fun onOpen(_db: SupportSQLiteDatabase) {
                mDatabase = _db
                internalInitInvalidationTracker(_db)
                if (mCallbacks != null) {
                    for (_i in mCallbacks!!.indices) {
                        mCallbacks!![_i].onOpen(_db)
                    }
                }
            }

            override fun onPreMigrate(_db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(_db)
            }

            override fun onPostMigrate(_db: SupportSQLiteDatabase) {
            }

            // Builds the expected shape of comment_like and compares it with the table actually on
            // disk. id is primary-key position 1, like is 0, meaning not part of the key, and both
            // are NOT NULL.
            override fun onValidateSchema(_db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val _columnsCommentLike = HashMap<String, TableInfo.Column>(2)
                _columnsCommentLike.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCommentLike.put("like", TableInfo.Column("like", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysCommentLike = HashSet<TableInfo.ForeignKey>(0)
                val _indicesCommentLike = HashSet<TableInfo.Index>(0)
                val _infoCommentLike = TableInfo("comment_like", _columnsCommentLike, _foreignKeysCommentLike, _indicesCommentLike)
                val _existingCommentLike = TableInfo.read(_db, "comment_like")
                // Any difference, such as a missing column or a changed type, fails validation
                // with both descriptions in the message.
                if (!_infoCommentLike.equals(_existingCommentLike)) {
                    return RoomOpenHelper.ValidationResult(false, "comment_like(com.elritix.data.comment.database.entity.CommentLikeEntity).\n"
                            + " Expected:\n" + _infoCommentLike + "\n"
                            + " Found:\n" + _existingCommentLike)
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "25403f10830ecb72cf76af489b98dc1e", "de221718a003be9350b3b2d118c84540")
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build()
        val _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // No views or shadow tables are mapped; only comment_like is tracked for invalidation.
        return InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "comment_like")
    }

    /**
     * Blocks on disk work, so it refuses to run on the main thread. The rows are deleted inside a
     * transaction.
     */
    override fun clearAllTables() {
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `comment_like`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // After the transaction ends, a full WAL checkpoint flushes the deletions. VACUUM runs
            // only when no outer transaction is still open, because SQLite rejects VACUUM inside a
            // transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // No auto-migrations are declared, so a version change needs explicit migrations or a
        // destructive fallback.
        val _autoMigrations = Arrays.asList<Migration>()
        return _autoMigrations
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet<Class<out AutoMigrationSpec>>()
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        // The DAO declares no type converters, so its entry maps to an empty list.
        _typeConvertersMap.put(CommentLikeDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    /**
     * Double-checked locking: the fast path skips the lock once the DAO exists, and the second
     * check inside synchronized prevents two threads from creating separate instances.
     */
    override fun commentLikeDao(): CommentLikeDao {
        if (_commentLikeDao != null) {
            return _commentLikeDao!!
        } else {
            synchronized(this) {
                if(_commentLikeDao == null) {
                    _commentLikeDao = CommentLikeDao_Impl(this)
                }
                return _commentLikeDao!!
            }
        }
    }
}
