/*
 * Concrete Room database over one table, user_action_show_time, which maps an integer id to an
 * integer showTime. Its open helper creates the tables on first open and checks the on-disk schema
 * against the expected columns. On open it records the connection and starts invalidation tracking
 * before it forwards the event to registered callbacks. clearAllTables empties the table inside a
 * transaction and then compacts the file, while the DAO is built lazily once and shared.
 */
package com.elritix.data.useraction.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Arrays
import java.util.Collections
import app.reader.UserActionDao
import app.reader.UserActionDao_Impl

@Suppress("ClassName")
class AppDatabase_Impl : AppDatabase() {
  /**
   * Volatile so that the unlocked null check in userActionDao sees an instance that another thread
   * published inside the lock.
   */
  @Volatile
  private var _userActionDao: UserActionDao_Impl? = null

  /**
   * Only user_action_show_time is tracked, and there are no shadow or view tables, so both maps
   * are empty.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap = HashMap<String, String>(0)
    val _viewTables = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables,
        "user_action_show_time")
  }

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Passes schema version 2 to the delegate. The first hash string after the delegate matches
    // the value that createAllTables writes into room_master_table.
    val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(2) {
      override fun createAllTables(_db: SupportSQLiteDatabase) {
        // id is the primary key, so each id has at most one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_action_show_time` (`id` INTEGER NOT NULL, `showTime` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // A single row with a fixed id stores the identity hash, and INSERT OR REPLACE keeps it to
        // one row when this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7a56e8b508394433412e6b8a2cda1f0b')")
      }

      // Drops the data table, so all stored show times are lost, then reports the destructive
      // migration to each registered callback.
      override fun dropAllTables(_db: SupportSQLiteDatabase) {
        _db.execSQL("DROP TABLE IF EXISTS `user_action_show_time`")
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!!.get(_i).onDestructiveMigration(_db)
          }
        }
      }

      override fun onCreate(_db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!!.get(_i).onCreate(_db)
          }
        }
      }

      override fun onOpen(_db: SupportSQLiteDatabase) {
        // Order matters here: the connection is recorded first, then invalidation tracking starts,
        // then each callback receives onOpen.
        mDatabase = _db
        internalInitInvalidationTracker(_db)
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!!.get(_i).onOpen(_db)
          }
        }
      }

      override fun onPreMigrate(_db: SupportSQLiteDatabase) {
      }

      override fun onPostMigrate(_db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(_db)
      }

      // Expects both columns as INTEGER NOT NULL, with id at primary-key position 1 and showTime
      // at 0 (not in the key), and no foreign keys or indices. Any difference from what
      // TableInfo.read finds on disk fails validation, with a message that shows both.
      override fun onValidateSchema(_db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsUserActionShowTime = HashMap<String, TableInfo.Column>(2)
        _columnsUserActionShowTime.put("id",
            TableInfo.Column("id", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserActionShowTime.put("showTime",
            TableInfo.Column("showTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserActionShowTime = HashSet<TableInfo.ForeignKey>(0)
        val _indicesUserActionShowTime = HashSet<TableInfo.Index>(0)
        val _infoUserActionShowTime = TableInfo("user_action_show_time",
            _columnsUserActionShowTime, _foreignKeysUserActionShowTime, _indicesUserActionShowTime)
        val _existingUserActionShowTime = TableInfo.read(_db,
            "user_action_show_time")
        if (!_infoUserActionShowTime.equals(_existingUserActionShowTime)) {
          return RoomOpenHelper.ValidationResult(false,
              "user_action_show_time(com.elritix.data.useraction.database.entity.UserActionDialogTimeEntity).\n Expected:\n" +
              _infoUserActionShowTime + "\n Found:\n" + _existingUserActionShowTime)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "7a56e8b508394433412e6b8a2cda1f0b", "30c3396fa4fcdad49c77d9a3fc46d2c9")
    // Uses the configured file name and attaches the Room callback, so create, upgrade and open
    // all go through the delegate above.
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
    _sqliteConfig.name(config.name)
    _sqliteConfig.callback(_openCallback)
    return config.sqliteOpenHelperFactory.create(_sqliteConfig.build())
  }

  override fun clearAllTables() {
    // Rejects calls on the main thread, because this method writes to the database and vacuums it.
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      // Deletes the rows rather than dropping the table, so the schema and the master row stay in
      // place.
      _db.execSQL("DELETE FROM `user_action_show_time`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Because this sits in finally, the checkpoint runs even if the delete failed. VACUUM runs
      // only outside a transaction, since SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Declares no automatic migrations, and the next method declares no specs.
   */
  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    return Arrays.asList<Migration>()
  }

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
    // The DAO requires no type converters.
    _typeConvertersMap.put(UserActionDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * Double-checked locking: the fast path returns the cached DAO. Otherwise the method locks on
   * the database and checks again, so only one instance is ever built.
   */
  override fun userActionDao(): UserActionDao {
    if (_userActionDao != null) {
      return _userActionDao!!
    } else {
      synchronized(this) {
        if (_userActionDao == null) {
          _userActionDao = UserActionDao_Impl(this)
        }
        return _userActionDao!!
      }
    }
  }
}
