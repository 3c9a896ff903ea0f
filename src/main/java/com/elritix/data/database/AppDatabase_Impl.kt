/*
 * Room database implementation. On first open it creates the schema and records an identity hash.
 * After migrations it checks two tables against their expected columns. It also hands out one
 * cached instance of each DAO and can wipe every table. createOpenHelper wires a RoomOpenHelper
 * delegate whose callbacks create or drop objects from the CREATE and TABLES arrays and forward
 * lifecycle events to registered callbacks. createInvalidationTracker registers the same table
 * names plus the two views, so change notifications reach queries that read through the views.
 * Every DAO accessor goes through a lock-guarded map and builds its DAO with this database.
 */
package com.elritix.data.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.dao.AutoSubscribeDao
import app.dao.AutoSubscribeDaoImpl
import app.dao.BookShelfDao
import app.dao.BookShelfDaoImpl
import app.dao.BookmarkDao
import app.dao.BookmarkDaoImpl
import app.dao.CategoryDao
import app.dao.CategoryDaoImpl
import app.dao.ChapterDao
import app.dao.ChapterDaoImpl
import app.dao.CommentDao
import app.dao.CommentDaoImpl
import app.dao.DownloadDao
import app.dao.DownloadDaoImpl
import app.dao.ExtendBookDao
import app.dao.ExtendBookDaoImpl
import app.dao.HistoryOpDao
import app.dao.HistoryOpDaoImpl
import app.dao.LibraryDao
import app.dao.LibraryDaoImpl
import app.dao.PopupActDao
import app.dao.PopupActDaoImpl
import app.dao.PurchaseDao
import app.dao.PurchaseDaoImpl
import app.dao.ReadHistoryDao
import app.dao.ReadHistoryDaoImpl
import app.dao.ReadingStatDao
import app.dao.ReadingStatDaoImpl
import app.dao.ReadingTimeDao
import app.dao.ReadingTimeDaoImpl
import app.dao.SearchHistoryDao
import app.dao.SearchHistoryDaoImpl
import app.dao.SubscribeDao
import app.dao.SubscribeDaoImpl
import app.dao.UserDao
import app.dao.UserDaoImpl
import java.util.Arrays
import java.util.Collections

/**
 * Schema version 32, the end of the Migration5To6 ... Migration31To32 chain. The tables' columns
 * follow the migrations; book, user and shelf_op, whose first columns predate them, follow their
 * entities.
 */
@Suppress("ClassName")
class AppDatabase_Impl : AppDatabase() {
  /**
   * DAO instances keyed by their interface class. The map is read and written only inside dao,
   * under its own monitor.
   */
  private val _daos = HashMap<Class<*>, Any>()

  /**
   * Builds the tracker Room uses to tell observers which tables changed.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    // No FTS shadow tables exist, so this map is empty.
    val _shadowTablesMap = HashMap<String, String>(0)
    val _viewTables = HashMap<String, Set<String>>(2)
    // Maps each view to the tables it selects from. A write to library or book then invalidates
    // queries on extend_book. The sets match the joins in the view definitions in CREATE.
    _viewTables.put("extend_book", HashSet(Arrays.asList("library", "book")))
    _viewTables.put("extend_book_shelf", HashSet(Arrays.asList("book_shelf", "library")))
    // Only the names in TABLES, plus the view entries, are tracked for changes.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, *TABLES)
  }

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // 32 is the version the delegate reports. The open helper compares it with the file's version
    // to choose between creating, migrating and destructive recreation.
    val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(32) {
      override fun createAllTables(_db: SupportSQLiteDatabase) {
        // Runs the statements in array order, so each table exists before the index and views that
        // refer to it.
        for (_sql in CREATE) {
          _db.execSQL(_sql)
        }
        // Room's bookkeeping table. A single fixed-id row stores IDENTITY_HASH, and later opens
        // read it back to confirm that the file matches this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
      }

      // Used for destructive recreation. Views go first because they depend on library, book and
      // book_shelf, and then each table in TABLES is dropped. Dropping bookmark also drops its
      // bookmarkIndex.
      override fun dropAllTables(_db: SupportSQLiteDatabase) {
        _db.execSQL("DROP VIEW IF EXISTS `extend_book`")
        _db.execSQL("DROP VIEW IF EXISTS `extend_book_shelf`")
        for (_table in TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `$_table`")
        }
        // Registered callbacks hear of the wipe only after every drop has run.
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!!.get(_i).onDestructiveMigration(_db)
          }
        }
      }

      // Only forwards to callbacks; the tables themselves were made in createAllTables.
      override fun onCreate(_db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!!.get(_i).onCreate(_db)
          }
        }
      }

      override fun onOpen(_db: SupportSQLiteDatabase) {
        // Stored before the tracker is initialized and before callbacks run, so a callback that
        // queries through this database finds it set.
        mDatabase = _db
        internalInitInvalidationTracker(_db)
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!!.get(_i).onOpen(_db)
          }
        }
      }

      // Nothing needs preparing before the migrations run.
      override fun onPreMigrate(_db: SupportSQLiteDatabase) {
      }

      override fun onPostMigrate(_db: SupportSQLiteDatabase) {
        // Removes the triggers Room generates to keep FTS tables in sync; this runs once the
        // migrations have finished.
        dropFtsSyncTriggers(_db)
      }

      // Checks the tables whose every column the migrations name; a migrated database that
      // differs fails to open with both descriptions in the message.
      override fun onValidateSchema(_db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Only library and download are compared; every other table passes without a check.
        for ((_name, _columns) in VALIDATED) {
          val _cols = HashMap<String, TableInfo.Column>()
          for (_column in _columns) {
            _cols.put(_column.name, _column)
          }
          // The expected side has no foreign keys and no indices. Either table gaining a foreign
          // key or a CREATE INDEX index would therefore make the comparison fail.
          val _info = TableInfo(_name, _cols, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
          val _existing = TableInfo.read(_db, _name)
          // For example, a download table migrated without horz reads back one column short, so
          // the two descriptions differ and the result is false.
          if (_info != _existing) {
            return RoomOpenHelper.ValidationResult(false,
                "$_name.\n Expected:\n$_info\n Found:\n$_existing")
          }
        }
        // Reached only when both checked tables match exactly.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, IDENTITY_HASH, "d4c1f1b7a2e54b0c9e3f6a8b7c5d2e10")
    // The file name and callback come from Room's configuration, and the factory in that
    // configuration builds the actual SQLite helper.
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
    _sqliteConfig.name(config.name)
    _sqliteConfig.callback(_openCallback)
    return config.sqliteOpenHelperFactory.create(_sqliteConfig.build())
  }

  override fun clearAllTables() {
    // Deleting every table is blocking work, so a main-thread call fails here unless main-thread
    // queries were allowed when the database was built.
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      // All deletes share one transaction. A failure part-way never marks it successful, so it
      // rolls back and leaves every table as it was.
      super.beginTransaction()
      for (_table in TABLES) {
        // Views are not in TABLES and need no delete, since their rows come from library, book and
        // book_shelf.
        _db.execSQL("DELETE FROM `$_table`")
      }
      super.setTransactionSuccessful()
    } finally {
      // The finally runs whether or not the deletes succeeded. It ends the transaction, committing
      // only if it was marked successful, and then checkpoints the WAL into the main file.
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * No auto-migrations; schema changes come only from the Migration classes.
   */
  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> = Arrays.asList<Migration>()

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

  /**
   * Each DAO maps to an empty list, meaning none of them needs a type converter supplied through
   * the builder.
   */
  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
    for (_dao in DAOS) {
      _typeConvertersMap.put(_dao, Collections.emptyList())
    }
    return _typeConvertersMap
  }

  /** One DAO instance per type, made on first use. */
  @Suppress("UNCHECKED_CAST")
  private fun <T : Any> dao(type: Class<T>, create: () -> T): T {
    synchronized(_daos) {
      return _daos.getOrPut(type, create) as T
    }
  }

  /**
   * Each accessor passes its interface class as the key and builds the implementation with this
   * database on the first call. Later calls return that same instance.
   */
  override fun chapterDao(): ChapterDao = dao(ChapterDao::class.java) { ChapterDaoImpl(this) }
  override fun bookmarkDao(): BookmarkDao = dao(BookmarkDao::class.java) { BookmarkDaoImpl(this) }
  override fun searchHistoryDao(): SearchHistoryDao = dao(SearchHistoryDao::class.java) { SearchHistoryDaoImpl(this) }
  override fun downloadDao(): DownloadDao = dao(DownloadDao::class.java) { DownloadDaoImpl(this) }
  override fun commentDao(): CommentDao = dao(CommentDao::class.java) { CommentDaoImpl(this) }
  override fun categoryDao(): CategoryDao = dao(CategoryDao::class.java) { CategoryDaoImpl(this) }
  override fun purchaseDao(): PurchaseDao = dao(PurchaseDao::class.java) { PurchaseDaoImpl(this) }
  override fun historyOpDao(): HistoryOpDao = dao(HistoryOpDao::class.java) { HistoryOpDaoImpl(this) }
  override fun autoSubscribeDao(): AutoSubscribeDao = dao(AutoSubscribeDao::class.java) { AutoSubscribeDaoImpl(this) }
  override fun libraryDao(): LibraryDao = dao(LibraryDao::class.java) { LibraryDaoImpl(this) }
  override fun bookShelfDao(): BookShelfDao = dao(BookShelfDao::class.java) { BookShelfDaoImpl(this) }
  override fun readingStatDao(): ReadingStatDao = dao(ReadingStatDao::class.java) { ReadingStatDaoImpl(this) }
  override fun subscribeDao(): SubscribeDao = dao(SubscribeDao::class.java) { SubscribeDaoImpl(this) }
  override fun userDao(): UserDao = dao(UserDao::class.java) { UserDaoImpl(this) }
  override fun readHistoryDao(): ReadHistoryDao = dao(ReadHistoryDao::class.java) { ReadHistoryDaoImpl(this) }
  override fun extendBookDao(): ExtendBookDao = dao(ExtendBookDao::class.java) { ExtendBookDaoImpl(this) }
  override fun popupActDao(): PopupActDao = dao(PopupActDao::class.java) { PopupActDaoImpl(this) }
  override fun readingTimeDao(): ReadingTimeDao = dao(ReadingTimeDao::class.java) { ReadingTimeDaoImpl(this) }

  private companion object {
    /**
     * On every open, the hash stored in room_master_table is compared with this value. A file
     * holding a different value at the same version fails to open.
     */
    const val IDENTITY_HASH = "3b7d5e0a1c9f4826b4e2d7a6c8f1e053"

    /**
     * The same 18 DAO interfaces that have accessors above; this array only feeds
     * getRequiredTypeConverters.
     */
    val DAOS = arrayOf<Class<*>>(ChapterDao::class.java, BookmarkDao::class.java, SearchHistoryDao::class.java,
        DownloadDao::class.java, CommentDao::class.java, CategoryDao::class.java, PurchaseDao::class.java,
        HistoryOpDao::class.java, AutoSubscribeDao::class.java, LibraryDao::class.java, BookShelfDao::class.java,
        ReadingStatDao::class.java, SubscribeDao::class.java, UserDao::class.java, ReadHistoryDao::class.java,
        ExtendBookDao::class.java, PopupActDao::class.java, ReadingTimeDao::class.java)

    /**
     * Shared by the invalidation tracker, dropAllTables and clearAllTables. The views and
     * bookmarkIndex are left out because they are not tables. A table created in CREATE but
     * missing here would escape tracking, dropping and clearing.
     */
    val TABLES = arrayOf("book", "library", "user", "history_op", "shelf_op", "bookmark", "ads_config",
        "payment_order", "PopupActEntity", "user_action_show_time", "book_shelf", "download", "subscribe",
        "reading_time", "chapter")

    /**
     * Every statement uses IF NOT EXISTS, so objects already in the file are skipped. The unique
     * bookmarkIndex means a second bookmark with the same bookId, chapterId, chapterPosition and
     * userId violates the constraint.
     */
    val CREATE = arrayOf(
        "CREATE TABLE IF NOT EXISTS `book` (`bookId` INTEGER NOT NULL, `name` TEXT NOT NULL, `chapterCount` INTEGER NOT NULL, `authorName` TEXT NOT NULL, `userId` INTEGER NOT NULL, `vert` TEXT, `horz` TEXT DEFAULT '', `intro` TEXT NOT NULL, `shortIntro` TEXT NOT NULL, `className` TEXT NOT NULL, `subcategory` TEXT NOT NULL, `lastChapterId` INTEGER NOT NULL, `lastChapterTitle` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `voteNumber` INTEGER NOT NULL, `readNumber` INTEGER NOT NULL, `status` INTEGER NOT NULL, `label` TEXT NOT NULL, `tags` TEXT NOT NULL, `wordCount` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `wholeSubscribe` INTEGER NOT NULL, `bookUpdateTime` INTEGER NOT NULL, `evaluation` TEXT NOT NULL, `bookUpdateState` INTEGER NOT NULL, `score` FLOAT NOT NULL DEFAULT '0', `bookTag` TEXT NOT NULL DEFAULT '', `createTime` INTEGER NOT NULL DEFAULT 0, `copyright` TEXT NOT NULL DEFAULT '', `isOriginal` INTEGER NOT NULL DEFAULT 0, `ageClass` TEXT NOT NULL DEFAULT '', `authorHomeLink` TEXT NOT NULL DEFAULT '', `totalPv` TEXT NOT NULL DEFAULT '0', `vipBookLabel` INTEGER NOT NULL DEFAULT 0, `bookVip` INTEGER NOT NULL DEFAULT 0, `isVipPreempt` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`bookId`))",
        "CREATE TABLE IF NOT EXISTS `library` (`bookId` INTEGER NOT NULL,`chapterId` INTEGER NOT NULL,`chapterPosition` INTEGER NOT NULL,`indexPosition` INTEGER NOT NULL,`chapterTitle` TEXT NOT NULL,`readTime` INTEGER NOT NULL,`favorite` INTEGER NOT NULL,`autoSubscribe` INTEGER NOT NULL,`favTime` INTEGER NOT NULL,`isGive` INTEGER NOT NULL,`uid` INTEGER NOT NULL DEFAULT 0,`badgeText` TEXT NOT NULL DEFAULT '',`badgeColor` TEXT NOT NULL DEFAULT '',`firstChapterId` INTEGER NOT NULL DEFAULT 0,PRIMARY KEY(`bookId`,`uid`))",
        "CREATE TABLE IF NOT EXISTS `user` (`uid` INTEGER NOT NULL, `userNick` TEXT NOT NULL, `userAvatar` TEXT NOT NULL, `userMobile` TEXT NOT NULL, `userEmail` TEXT NOT NULL, `emailVerify` INTEGER NOT NULL, `regTime` INTEGER NOT NULL, `vipLevel` INTEGER NOT NULL, `vipTime` INTEGER NOT NULL, `vipExpiry` INTEGER NOT NULL, `coin` INTEGER NOT NULL, `premium` INTEGER NOT NULL, `dedicated_premium` INTEGER NOT NULL DEFAULT 0, `signIn` INTEGER NOT NULL, `vipState` INTEGER NOT NULL, `lastLoginType` INTEGER NOT NULL, `token` TEXT NOT NULL, `lastLoginTime` INTEGER NOT NULL, `followAuthorNumber` INTEGER NOT NULL DEFAULT 0, `user_identity` INTEGER NOT NULL DEFAULT 2, `consecutiveDays` INTEGER NOT NULL, `totalDays` INTEGER NOT NULL, `bookCount` INTEGER NOT NULL, `commentCount` INTEGER NOT NULL, PRIMARY KEY(`uid`))",
        "CREATE TABLE IF NOT EXISTS `history_op` (`id` INTEGER, `bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL,`readTime` INTEGER NOT NULL,`uid` INTEGER NOT NULL DEFAULT 0,PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `shelf_op` (`id` INTEGER, `bookId` INTEGER NOT NULL, `uid` INTEGER NOT NULL DEFAULT 0, `op` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `bookmark` (`id` INTEGER NOT NULL ,`bookId` INTEGER NOT NULL,`chapterId` INTEGER NOT NULL,`chapterPosition` INTEGER NOT NULL,`indexPosition` INTEGER NOT NULL,`chapterTitle` TEXT NOT NULL,`markDesc` TEXT NOT NULL,`createTime` INTEGER NOT NULL,`userId` INTEGER NOT NULL,PRIMARY KEY(`id`))",
        "CREATE UNIQUE INDEX IF NOT EXISTS bookmarkIndex on bookmark (bookId, chapterId, chapterPosition, userId)",
        "CREATE TABLE IF NOT EXISTS `ads_config` (`id` TEXT NOT NULL, `userId` INTEGER NOT NULL, `platform` TEXT NOT NULL, `page` TEXT NOT NULL, `pageTitle` TEXT NOT NULL, `desc` TEXT NOT NULL, `reward` INTEGER NOT NULL, `showNum` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `lastShowTime` INTEGER NOT NULL, `totalNum` INTEGER NOT NULL DEFAULT 0, `versionId` INTEGER NOT NULL DEFAULT 0, `pageId` INTEGER NOT NULL DEFAULT 0, `advertisType` INTEGER NOT NULL DEFAULT 0, `nextAdIntervalTime` INTEGER NOT NULL DEFAULT 0, `loopUnit` TEXT NOT NULL DEFAULT '', `loopNum` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`page`, `userId`))",
        "CREATE TABLE IF NOT EXISTS `payment_order` (`skuId` TEXT NOT NULL, `id` TEXT NOT NULL, `coin` INTEGER NOT NULL, `premium` INTEGER NOT NULL, `price` REAL NOT NULL,`createTime` INTEGER NOT NULL, `status` INTEGER NOT NULL, `statusDesc` TEXT NOT NULL, `expiryTime` INTEGER NOT NULL, `channel` TEXT NOT NULL, `orderType` INTEGER NOT NULL, `purchaseToken` TEXT NOT NULL, PRIMARY KEY(`skuId`,`channel`))",
        "CREATE TABLE IF NOT EXISTS `PopupActEntity` (`id` INTEGER NOT NULL, `popPosition` INTEGER NOT NULL, `title` TEXT NOT NULL, `desc` TEXT NOT NULL, `image` TEXT NOT NULL, `url` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `icon` TEXT NOT NULL, `cancelRectF` TEXT NOT NULL, `confirmRectF` TEXT NOT NULL, `displayTime` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `user_action_show_time` (`id` INTEGER NOT NULL, `showTime` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `book_shelf` (`userId` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `bookStatus` INTEGER NOT NULL, `bookUpdate` INTEGER NOT NULL, `bookChapters` INTEGER NOT NULL,`lastChapterId` INTEGER NOT NULL, `lastChapterTitle` TEXT NOT NULL, `isGive` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookName` TEXT NOT NULL, `subClassName` TEXT NOT NULL, `vert` TEXT, `badgeText` TEXT NOT NULL, `badgeColor` TEXT NOT NULL, `tId` TEXT NOT NULL, `folderName` TEXT NOT NULL, `orderFile` REAL NOT NULL, `order` REAL NOT NULL, `top` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `bookUpdateState` INTEGER NOT NULL, `horz` TEXT DEFAULT '', PRIMARY KEY(`tId`,`bookId`,`folderName`,`userId`))",
        "CREATE TABLE IF NOT EXISTS `download` (`userId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookName` TEXT NOT NULL, `subClassName` TEXT NOT NULL, `vert` TEXT, `downloadState` INTEGER NOT NULL, `downloadedChapterNum` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `downloadingChapterNum` INTEGER NOT NULL DEFAULT 0, `horz` TEXT DEFAULT '', PRIMARY KEY(`bookId`,`userId`))",
        "CREATE TABLE IF NOT EXISTS `subscribe` (`bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `entire` INTEGER NOT NULL, PRIMARY KEY(`userId`, `bookId`, `chapterId`))",
        "CREATE TABLE IF NOT EXISTS `reading_time` (`time` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `totalReadTime` INTEGER NOT NULL, `dailyReadTime` INTEGER NOT NULL, PRIMARY KEY(`userId`, `time`))",
        "CREATE TABLE IF NOT EXISTS `chapter` (`bookId` INTEGER NOT NULL, `chapterIndex` INTEGER NOT NULL, `index` INTEGER NOT NULL, PRIMARY KEY(`bookId`, `chapterIndex`))",
        "CREATE VIEW IF NOT EXISTS `extend_book` AS select * from library inner join book on library.bookId =book.bookId",
        "CREATE VIEW IF NOT EXISTS `extend_book_shelf` AS select * from book_shelf left outer join library on book_shelf.bookId = library.bookId and book_shelf.userId = library.uid")

    /**
     * pk is the column's 1-based position in the primary key, or 0 for a column outside it.
     * default is the SQL default text as written in CREATE, for example "0" for firstChapterId.
     */
    private fun col(name: String, type: String, notNull: Boolean, pk: Int, default: String? = null) =
        TableInfo.Column(name, type, notNull, pk, default, TableInfo.CREATED_FROM_ENTITY)

    /**
     * Worked check: library's PRIMARY KEY(bookId, uid) gives bookId pk 1 and uid pk 2. download's
     * PRIMARY KEY(bookId, userId) gives bookId 1 and userId 2, though userId is listed first. vert
     * and horz are the only nullable columns, matching the CREATE text where they lack NOT NULL.
     */
    val VALIDATED: Map<String, List<TableInfo.Column>> = mapOf(
        "library" to listOf(col("bookId", "INTEGER", true, 1), col("chapterId", "INTEGER", true, 0),
            col("chapterPosition", "INTEGER", true, 0), col("indexPosition", "INTEGER", true, 0),
            col("chapterTitle", "TEXT", true, 0), col("readTime", "INTEGER", true, 0), col("favorite", "INTEGER", true, 0),
            col("autoSubscribe", "INTEGER", true, 0), col("favTime", "INTEGER", true, 0), col("isGive", "INTEGER", true, 0),
            col("uid", "INTEGER", true, 2, "0"), col("badgeText", "TEXT", true, 0, "''"), col("badgeColor", "TEXT", true, 0, "''"),
            col("firstChapterId", "INTEGER", true, 0, "0")),
        "download" to listOf(col("userId", "INTEGER", true, 2), col("bookId", "INTEGER", true, 1),
            col("bookName", "TEXT", true, 0), col("subClassName", "TEXT", true, 0), col("vert", "TEXT", false, 0),
            col("downloadState", "INTEGER", true, 0), col("downloadedChapterNum", "INTEGER", true, 0),
            col("chapterId", "INTEGER", true, 0), col("updateTime", "INTEGER", true, 0),
            col("downloadingChapterNum", "INTEGER", true, 0, "0"), col("horz", "TEXT", false, 0, "''")))
  }
}
