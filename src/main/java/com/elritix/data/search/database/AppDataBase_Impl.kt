package com.elritix.data.search.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import dao.SearchHistoryDao
import dao.SearchHistoryDao_Impl
import i1.d_2
import j1.c_2
import java.util.Arrays
import java.util.Collections

class AppDataBase_Impl : AppDataBase() {
    /**
     * Volatile, so a DAO published inside the synchronized block is visible to threads taking the
     * unlocked fast path in searchHistoryDao.
     */
    @JvmField
    @Volatile
    var _searchHistoryDao: SearchHistoryDao_Impl? = null

    override fun e(configuration: DatabaseConfiguration): c_2 {
        // Schema version 2. The first hash passed below must equal the one the create step writes
        // to room_master_table, or the open fails.
        val _openCallback = RoomOpenHelper(configuration, object : RoomOpenHelper.Delegate(2) {
            override fun a(_db: FrameworkSQLiteDatabase) {
                _db.p("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `keyword` TEXT NOT NULL, `name` TEXT NOT NULL, `sub_class_name` TEXT NOT NULL, `cover` TEXT NOT NULL, `book_id` INTEGER NOT NULL)")
                // The unique index on book_id means a second row with the same book_id violates
                // the constraint.
                _db.p("CREATE UNIQUE INDEX IF NOT EXISTS `index_search_history_book_id` ON `search_history` (`book_id`)")
                _db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Keep this hash identical to the identity hash given to RoomOpenHelper.
                _db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6536998016a3e932c1ba603e3f2c29d1')")
            }

            override fun b(_db: FrameworkSQLiteDatabase) {
                // Drops the table together with all its rows.
                _db.p("DROP TABLE IF EXISTS `search_history`")
                val _callbacks = this@AppDataBase_Impl.g
                if (_callbacks != null) {
                    for (_i in 0 until _callbacks.size) {
                        // the registered callbacks take no action when the tables are dropped
                        _callbacks[_i]
                    }
                }
            }

            override fun c(_db: FrameworkSQLiteDatabase) {
                val _callbacks = this@AppDataBase_Impl.g
                if (_callbacks != null) {
                    for (_i in 0 until _callbacks.size) {
                        // the registered callbacks take no action when the database is created
                        _callbacks[_i]
                    }
                }
            }

            override fun d(_db: FrameworkSQLiteDatabase) {
                // Assigned first so that m() and the open callbacks can rely on the database
                // reference.
                this@AppDataBase_Impl.a = _db
                this@AppDataBase_Impl.m(_db)
                val _callbacks = this@AppDataBase_Impl.g
                if (_callbacks != null) {
                    for (_i in 0 until _callbacks.size) {
                        _callbacks[_i].a(_db)
                    }
                }
            }

            override fun e() {
            }

            override fun f(_db: FrameworkSQLiteDatabase) {
                androidx.room.util.DBUtil.a(_db)
            }

            // Compares the expected columns, foreign keys and index with what the file holds. Any
            // difference fails the open, and both descriptions go into the message.
            override fun g(_db: FrameworkSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val _columnsSearchHistory = HashMap<String, d_2.a_2>(6)
                // These entries must mirror the CREATE TABLE statement in a(). Changing one
                // without the other makes validation fail.
                _columnsSearchHistory["id"] = d_2.a_2(1, "id", "INTEGER", null, false, 1)
                _columnsSearchHistory["keyword"] = d_2.a_2(0, "keyword", "TEXT", null, true, 1)
                _columnsSearchHistory["name"] = d_2.a_2(0, "name", "TEXT", null, true, 1)
                _columnsSearchHistory["sub_class_name"] = d_2.a_2(0, "sub_class_name", "TEXT", null, true, 1)
                _columnsSearchHistory["cover"] = d_2.a_2(0, "cover", "TEXT", null, true, 1)
                _columnsSearchHistory["book_id"] = d_2.a_2(0, "book_id", "INTEGER", null, true, 1)
                val _foreignKeysSearchHistory = HashSet<Nothing>(0)
                val _indicesSearchHistory = HashSet<d_2.d_3>(1)
                // Must match the unique index created in a(), including its name, its column and
                // ASC order.
                _indicesSearchHistory.add(d_2.d_3("index_search_history_book_id", true, Arrays.asList("book_id"), Arrays.asList("ASC")))
                val _infoSearchHistory = d_2("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory)
                val _existingSearchHistory = d_2.a(_db, "search_history")
                if (_infoSearchHistory != _existingSearchHistory) {
                    return RoomOpenHelper.ValidationResult(false, "search_history(com.elritix.data.search.database.entity.SearchHistoryEntity).\n" +
                            " Expected:\n" + _infoSearchHistory + "\n" +
                            " Found:\n" + _existingSearchHistory)
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "6536998016a3e932c1ba603e3f2c29d1", "76b24585dc122575c701c2937320181f")
        val _sqliteConfigBuilder = c_2.b_2.a(configuration.a)
        _sqliteConfigBuilder.b = configuration.b
        _sqliteConfigBuilder.c = _openCallback
        val _sqliteConfig = _sqliteConfigBuilder.a()
        val _helper = configuration.c.a(_sqliteConfig)
        return _helper
    }

    override fun d(): InvalidationTracker {
        val _shadowTablesMap = HashMap<String, String>(0)
        val _viewTables = HashMap<String, Set<String>>(0)
        // Only search_history is tracked for change notifications. There are no views or shadow
        // tables.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "search_history")
    }

    override fun j(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        // The DAO declares no type converters.
        _typeConvertersMap[SearchHistoryDao::class.java] = Collections.emptyList()
        return _typeConvertersMap
    }

    override fun i(): Set<Class<out androidx.work.impl.b_2>> {
        // Empty because no auto-migration specs are declared.
        val _autoMigrationSpecsSet = HashSet<Class<out androidx.work.impl.b_2>>()
        return _autoMigrationSpecsSet
    }

    override fun f(
        autoMigrationSpecInstances: LinkedHashMap<Class<out androidx.work.impl.b_2>, androidx.work.impl.b_2>
    ): List<androidx.room.migration.Migration> {
        val _autoMigrations: List<androidx.room.migration.Migration> = Arrays.asList()
        return _autoMigrations
    }

    override fun searchHistoryDao(): SearchHistoryDao {
        // A lock-free read comes first, then a recheck under the lock, so only one DAO instance is
        // ever created.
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
