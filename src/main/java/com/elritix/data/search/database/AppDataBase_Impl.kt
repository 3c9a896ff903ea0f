/*
 * Supplies the concrete Room database behind AppDataBase: it creates the search_history table,
 * checks an existing table against the expected layout, and hands out one SearchHistoryDao_Impl.
 * createOpenHelper wraps a RoomOpenHelper delegate for schema version 2 in the SQLite open helper
 * built by the configured factory. The helper then calls the delegate's create, open and migration
 * hooks, and most of these forward to the callbacks registered on the database. onOpen stores the
 * connection and starts the invalidation tracker, which watches search_history so that observing
 * queries can run again after writes. clearAllTables empties the table inside a transaction and
 * then compacts the file.
 */
package com.elritix.data.search.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.SearchHistoryDao
import dao.SearchHistoryDao_Impl
import java.util.Arrays
import java.util.Collections

class AppDataBase_Impl : AppDataBase() {
    @JvmField
    @Volatile
    var _searchHistoryDao: SearchHistoryDao_Impl? = null

    override fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The first string after the delegate must equal the identity hash that createAllTables
        // writes into room_master_table.
        val _openCallback = RoomOpenHelper(configuration, object : RoomOpenHelper.Delegate(2) {
            override fun createAllTables(_db: SupportSQLiteDatabase) {
                // book_id is NOT NULL and gets a unique index on the next line, so two rows with
                // the same book_id cannot both be stored; keyword, name, sub_class_name and cover
                // are NOT NULL as well.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `keyword` TEXT NOT NULL, `name` TEXT NOT NULL, `sub_class_name` TEXT NOT NULL, `cover` TEXT NOT NULL, `book_id` INTEGER NOT NULL)")
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_search_history_book_id` ON `search_history` (`book_id`)")
                // The hash is kept in row 42; INSERT OR REPLACE overwrites that row instead of
                // adding a second one.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6536998016a3e932c1ba603e3f2c29d1')")
            }

            override fun dropAllTables(_db: SupportSQLiteDatabase) {
                // Only search_history is dropped; room_master_table stays in place.
                _db.execSQL("DROP TABLE IF EXISTS `search_history`")
                val _callbacks = this@AppDataBase_Impl.mCallbacks
                if (_callbacks != null) {
                    for (_i in 0 until _callbacks.size) {
                        // the registered callbacks are told when the tables are dropped
                        _callbacks[_i].onDestructiveMigration(_db)
                    }
                }
            }

            override fun onCreate(_db: SupportSQLiteDatabase) {
                val _callbacks = this@AppDataBase_Impl.mCallbacks
                if (_callbacks != null) {
                    for (_i in 0 until _callbacks.size) {
                        // the registered callbacks are told when the database is created
                        _callbacks[_i].onCreate(_db)
                    }
                }
            }

            override fun onOpen(_db: SupportSQLiteDatabase) {
                this@AppDataBase_Impl.mDatabase = _db
                // The connection is stored first, so the invalidation tracker and the registered
                // callbacks both work with the opened database.
                this@AppDataBase_Impl.internalInitInvalidationTracker(_db)
                val _callbacks = this@AppDataBase_Impl.mCallbacks
                if (_callbacks != null) {
                    for (_i in 0 until _callbacks.size) {
                        _callbacks[_i].onOpen(_db)
                    }
                }
            }

            override fun onPreMigrate(_db: SupportSQLiteDatabase) {
            }

            override fun onPostMigrate(_db: SupportSQLiteDatabase) {
                androidx.room.util.dropFtsSyncTriggers(_db)
            }

            override fun onValidateSchema(_db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // The expected layout is rebuilt here and compared with what TableInfo.read finds;
                // in each Column the flag is notNull and the number is the primary-key position,
                // so id is the only key column, at position 1, and is not marked NOT NULL.
                val _columnsSearchHistory = HashMap<String, TableInfo.Column>(6)
                _columnsSearchHistory["id"] = TableInfo.Column("id", "INTEGER", false, 1, null, 1)
                _columnsSearchHistory["keyword"] = TableInfo.Column("keyword", "TEXT", true, 0, null, 1)
                _columnsSearchHistory["name"] = TableInfo.Column("name", "TEXT", true, 0, null, 1)
                _columnsSearchHistory["sub_class_name"] = TableInfo.Column("sub_class_name", "TEXT", true, 0, null, 1)
                _columnsSearchHistory["cover"] = TableInfo.Column("cover", "TEXT", true, 0, null, 1)
                _columnsSearchHistory["book_id"] = TableInfo.Column("book_id", "INTEGER", true, 0, null, 1)
                val _foreignKeysSearchHistory = HashSet<TableInfo.ForeignKey>(0)
                val _indicesSearchHistory = HashSet<TableInfo.Index>(1)
                _indicesSearchHistory.add(TableInfo.Index("index_search_history_book_id", true, Arrays.asList("book_id"), Arrays.asList("ASC")))
                val _infoSearchHistory = TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory)
                val _existingSearchHistory = TableInfo.read(_db, "search_history")
                // Any difference, such as a missing column or a book_id index that is not unique,
                // fails validation with a message showing the expected and found layouts.
                if (_infoSearchHistory != _existingSearchHistory) {
                    return RoomOpenHelper.ValidationResult(false, "search_history(com.elritix.data.search.database.entity.SearchHistoryEntity).\n" +
                            " Expected:\n" + _infoSearchHistory + "\n" +
                            " Found:\n" + _existingSearchHistory)
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "6536998016a3e932c1ba603e3f2c29d1", "76b24585dc122575c701c2937320181f")
        val _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        _sqliteConfigBuilder.name(configuration.name)
        _sqliteConfigBuilder.callback(_openCallback)
        val _sqliteConfig = _sqliteConfigBuilder.build()
        // The configuration's factory decides which SQLite open helper backs the database, and
        // this callback is attached under the configured name.
        val _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = HashMap<String, String>(0)
        val _viewTables = HashMap<String, Set<String>>(0)
        // Only search_history is tracked; there are no shadow tables or views to map.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "search_history")
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        // SearchHistoryDao is registered with an empty list, so it needs no type converters.
        _typeConvertersMap[SearchHistoryDao::class.java] = Collections.emptyList()
        return _typeConvertersMap
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    override fun getAutoMigrations(
        autoMigrationSpecInstances: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<androidx.room.migration.Migration> {
        // No auto-migrations are declared, and the spec set above is empty too.
        val _autoMigrations: List<androidx.room.migration.Migration> = Arrays.asList()
        return _autoMigrations
    }

    override fun clearAllTables() {
        // Fails on the main thread, since the delete, checkpoint and VACUUM below all do disk
        // work.
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `search_history`")
            // Marking success before endTransaction commits the delete; if execSQL throws,
            // endTransaction in finally rolls it back.
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // The FULL checkpoint copies write-ahead-log pages into the main file, and VACUUM then
            // rebuilds the file to give back freed space; VACUUM cannot run inside a transaction,
            // so it is skipped when the caller still holds one open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    override fun searchHistoryDao(): SearchHistoryDao {
        // Double-checked locking: the volatile field is read once without a lock, and only on a
        // miss is it checked again under synchronized(this), so at most one SearchHistoryDao_Impl
        // is created per database.
        val _dao = _searchHistoryDao
        if (_dao != null) {
            return _dao
        } else {
            synchronized(this) {
                if (_searchHistoryDao == null) {
                    _searchHistoryDao = SearchHistoryDao_Impl(this)
                }
                return _searchHistoryDao!!
            }
        }
    }
}
