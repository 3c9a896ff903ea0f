/*
 * Drives a book reader screen. It loads a chapter from a five-entry in-memory cache or from the
 * book repository, turns the result into a ContentItem for the page view, and pushes state,
 * catalog, bookmark, subscription and paragraph-comment updates through Rx subjects that the UI
 * observes. Construction and reload() start the same long-lived subscriptions. refreshChapter
 * chains catalog storage, the book and its extension, subscription ids and the shield list before
 * it opens the first chapter. Mutable sets of subscribed, shielded and loaded chapter ids, plus
 * allSubscribed and autoSubscribe, are shared by those streams and read by getChapter. Every
 * subscription except the subscribe-ids one goes into a single CompositeDisposable, which
 * onCleared and reload clear.
 */
package app.framework.common.ui.reader

import group.deny.app.data.worker.WorkScheduler
import androidx.collection.LruCache
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.framework.common.injection.RepositoryProvider

import chapter.ChapterError
import chapter.ChapterReady
import chapter.ChapterResult

import com.elritix.data.BookDataRepository
import com.elritix.data.BookmarkDataRepository
import com.elritix.data.SystemLocalDataSource
import com.elritix.domain.model.ChapterDetail
import com.elritix.domain.model.ChapterUnlockHint

import resource.ComponentResource
import resource.ResourceState as ComponentState

import app.framework.common.code
import app.framework.common.desc

import group.deny.app.reader.ChapterItem
import group.deny.app.reader.ContentItem
import group.deny.app.reader.DiscountBadge

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import app.model.Book
import app.model.BookAndExtension
import app.model.PromptInfo
import app.model.Bookmark
import app.model.Chapter
import app.model.ComplaintChapter
import app.model.ExtendBookShelf
import app.model.ReadLog


import subscription.SubscribeState

/**
 * currentChapterId is mutable: requestChapter moves it to each chapter it opens, and reload
 * reopens the reader at that chapter.
 */
class BookReaderViewModel(
    val bookId: Int,
    private var currentChapterId: Int,
    repo: BookDataRepository,
    systemRepository: SystemLocalDataSource
) : ViewModel() {

    /**
     * Ignores modelClass and always builds a BookReaderViewModel for the given book and chapter.
     * It takes its repositories from RepositoryProvider and passes the rank repository as the
     * system data source.
     */
    class Factory(
        private val bookId: Int,
        private val chapterId: Int
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return BookReaderViewModel(
                bookId,
                chapterId,
                RepositoryProvider.getBookRepository(),
                RepositoryProvider.getRankRepository()
            ) as T
        }
    }

    /**
     * Set only in requestChapter, on a ChapterReady or on error codes 5002, 9006 and 9008.
     * isFirstLocked and isLastFreeChapter read it, so calling them before any chapter has opened
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mCurrentChapter: ChapterDetail
        private set
    /**
     * Unlike mCurrentChapter, this is set only when a chapter loads successfully, never for a
     * locked one.
     */
    var currentChapterSnapshot: ChapterDetail? = null
        private set
    /**
     * Flipped to true by the 60-second timer started in init. reload clears that timer and does
     * not start a new one, so a reload inside the first minute leaves this false.
     */
    internal var oneMinuteElapsed = false
        private set
    /**
     * True when the extension's chapterTitle is empty; set each time refreshChapter gets the book.
     */
    var isContentEmpty = false
        private set
    /**
     * Holds the chapter of the latest ChapterError, whatever its code; successful loads do not
     * clear it.
     */
    var lockedChapter: ChapterDetail? = null
        private set
    /**
     * Mirrors the last value sent to hasBookExtensionSubject: true when the library lookup for
     * this book returns a non-empty list.
     */
    internal var hasBookExtension = false
        private set
    /**
     * Read in this class only by createUnlockInfo, where it becomes the badge's showIcon flag.
     */
    internal var isVipReader = false

    /**
     * Kept apart from disposables so that observeSubscribeIds can replace this one subscription
     * without touching the others.
     */
    private var subscribeIdsDisposable: Disposable? = null
    /**
     * Once true, getChapter stops asking the repository to check the subscription for any chapter.
     * observeSubscribeIds only ever sets it to true, while refreshChapter copies the fetched vip
     * flag into it, which can set it back to false.
     */
    var allSubscribed = false
    /**
     * Compared in seconds against System.currentTimeMillis() / 1000 in refreshChapter. While it is
     * 0 (guests, or a failed fetch), any current time is at or past it, so the lock depends only
     * on isVipPreempt.
     */
    internal var subscribeExpireTime = 0L
    /**
     * Comes from the book extension in refreshChapter and from autoSubscribeSubject. getChapter
     * ORs it into autoUnlock, so when it is true every load may unlock.
     */
    private var autoSubscribe = false
    /**
     * True when the book's updateTime differs from latestChapterUpdate; resetChapterState then
     * asks getBookDetail for a refreshed catalog.
     */
    private var hasChapterUpdate = false
    /**
     * Taken from book.sectionId in refreshChapter and passed as languageCode to every ChapterItem
     * built here.
     */
    internal var readerMode = 0
        private set

    val bookRepository = repo
    private val systemRepository = systemRepository
    private val bookshelfRepository = RepositoryProvider.getGenreRepository()
    val userRepository = RepositoryProvider.getUserRepository()
    /**
     * Emits the book and its extension each time refreshChapter succeeds; getBookInfo reads its
     * latest value.
     */
    val bookSubject = BehaviorSubject.create<BookAndExtension>()

    /**
     * resetChapterState pushes IdleState before each catalog request, then catalogAction pushes
     * Success or Error.
     */
    val catalogSubject = BehaviorSubject.create<ComponentResource<List<Chapter>>>()

    /**
     * Holds cached chapter ids converted to strings, the same form as the chapterCache keys.
     */
    val cachedChapterIdsSubject =
        BehaviorSubject.create<Set<String>>()
    /**
     * Every value is stored in autoSubscribe and saved by autoSubscribeAction. requestChapter
     * pushes false here on error code 9006.
     */
    val autoSubscribeSubject = PublishSubject.create<Boolean>()
    /**
     * Each Boolean becomes the second argument of getBookDetail in catalogAction. Because it is a
     * PublishSubject, a request made while catalogAction is not subscribed is lost.
     */
    val catalogRequestSubject = PublishSubject.create<Boolean>()
    /**
     * Emits a cloud read log only when that log points at a chapter other than the one just
     * opened.
     */
    val readLogSubject = BehaviorSubject.create<ReadLog>()
    val complaintSubject = BehaviorSubject.create<ComponentResource<ComplaintChapter>>()
    val reportRepository = RepositoryProvider.getBookReportRepository()
    /**
     * Each emission carries only the ids newly added to shieldedChapterIds, not the whole list.
     */
    val shieldedIdsSubject =
        PublishSubject.create<List<Int>>() // 屏蔽章节 id 列表发生变化
    val subscribeIdsSubject = PublishSubject.create<Unit>() // 章节订阅 id 列表发生变化
    /**
     * Ids are only added here, never removed; both observeSubscribeIds and refreshChapter add to
     * it.
     */
    val subscribedChapterIds = mutableSetOf<Int>() // 已订阅的章节 id 列表
    /**
     * Keyed by the chapter id as a string and limited to five entries. Only successful loads are
     * stored, so a locked chapter goes back to the repository on every request.
     */
    private val chapterCache =
        LruCache<String, ChapterReady>(5)


    /**
     * For each of up to five chapters, maps a paragraph position string to an Int value. The map
     * is mutable so that saveParagraphComment can update it in place.
     */
    private val paragraphCommentCache =
        LruCache<Int, MutableMap<String, Int>>(5)
    val subscribeStateSubject = BehaviorSubject.create<SubscribeState>()

    /**
     * Carries both the page to show now (from requestChapter) and preloaded neighbours (from
     * preloadChapter, with position -1 and autoFlip false).
     */
    val contentSubject = BehaviorSubject.create<ContentItem>()
    val paragraphCommentsSubject =
        BehaviorSubject.create<Pair<Int, Map<String, Int>>>()
    /**
     * Starts at IdleState. It turns to Success when a chapter or unlock page is shown, and to
     * Error when a load or an unknown error code occurs.
     */
    val stateSubject = BehaviorSubject.create<ComponentState>()

    val bookFreeInfoSubject = BehaviorSubject.create<PromptInfo>()
    val isSubscribedSubject = PublishSubject.create<ComponentResource<Boolean>>()

    /**
     * Emits the lock flag worked out in refreshChapter's zip, once per refresh.
     */
    val chapterLockedSubject = PublishSubject.create<Boolean>()

    val bookmarkSubject = BehaviorSubject.create<ComponentResource<List<Bookmark>>>()

    /**
     * Shared by nearly every stream in this class; reload clears it and then re-subscribes
     * everything.
     */
    val disposables = CompositeDisposable()


    /**
     * Built directly on the shared store instead of being taken from RepositoryProvider like the
     * other repositories.
     */
    val bookmarkRepository = BookmarkDataRepository(RepositoryProvider.store)
    val addToBookshelfSubject = PublishSubject.create<Boolean>()
    val resultSubject = PublishSubject.create<ComponentResource<Unit>>() // a bookshelf or subscription step finished
    /**
     * Emits true on completion and false only for error code -3; any other error queues the add again.
     */
    fun addToBookshelf() {
        // Runs on the io scheduler. The outcome reaches the UI only through addToBookshelfSubject;
        // nothing is returned to the caller.
        val disposable = bookshelfRepository.addToDefaultLibrary(bookId)
            .subscribeOn(Schedulers.io())
            .doOnError { e ->
                if (e.resolve().code == -3) {
                    addToBookshelfSubject.onNext(false)
                } else {
                    // Offline: the add is made again once a network is there.
                    WorkScheduler.enqueueAddToBookshelf(bookId)
                }
            }
            .doOnComplete { addToBookshelfSubject.onNext(true) }
            .subscribe()
        // Kept in disposables, so reload or onCleared cancels an add that is still in flight.
        disposables.add(disposable)
    }

    /**
     * Stays -1 until a catalog loads; after that it counts chapters whose vip is 1. For example, a
     * ten-chapter catalog with four vip chapters gives 4.
     */
    var vipChapterCount = -1 // 目录中 VIP 章节数量
        private set

    /**
     * Emits true or false each time the library lookup for this book changes.
     */
    val hasBookExtensionSubject = BehaviorSubject.create<Boolean>()

    /**
     * Must be subscribed before anything pushes to autoSubscribeSubject, because a PublishSubject
     * drops values sent while no one is subscribed; init and reload both call it again after
     * clearing.
     */
    fun autoSubscribeAction() {
        val disposable = autoSubscribeSubject.observeOn(Schedulers.io())
            .doOnNext {
                autoSubscribe = it
                // Saves the flag for the current user id and this book through the database store,
                // on the io scheduler.
                bookRepository.coreStore.databaseStore.saveAutoBuy(bookRepository.coreStore.userId, bookId, it)
            }
            .subscribe()
        disposables.add(disposable)
    }

    /**
     * Each chapter opened through requestChapter is added here; nothing in this class removes ids
     * or reads the set.
     */
    private val loadedChapterIds = mutableSetOf<Int>()

    /**
     * 屏蔽的章节 id 列表
     */
    private val shieldedChapterIds = mutableSetOf<Int>()
    /**
     * Emits only when a repository load actually unlocked the chapter; cache hits and free
     * chapters do not emit.
     */
    val chapterReadySubject = PublishSubject.create<ChapterReady>()

    /**
     * Order matters: the subscribe-ids, auto-subscribe and catalog listeners are set up before
     * refreshChapter, so the catalog request and any auto-subscribe change it causes reach live
     * subscribers.
     */
    init {
        stateSubject.onNext(ComponentState.IdleState)
        observeSubscribeIds()
        autoSubscribeAction()
        catalogAction()
        observeCachedChapterIds()
        refreshChapter(currentChapterId)
        requestBookFreeInfo()
        // After 60 seconds it marks oneMinuteElapsed; being in disposables, it stops if the view
        // model is cleared first.
        disposables.add(
            Observable.timer(60, TimeUnit.SECONDS)
                .doOnNext {
                    oneMinuteElapsed = true
                }
                .subscribe()
        )

        observerBookExtension()
        requestBookmark()
        observeShieldList()

    }

    /**
     * Disposes the subscribe-ids stream separately, because it is not in disposables, then drops
     * both caches.
     */
    override fun onCleared() {
        subscribeIdsDisposable?.dispose()
        disposables.clear()
        chapterCache.evictAll()
        paragraphCommentCache.evictAll()
    }

    /**
     * flatMapSingle issues one getBookDetail call per request. onErrorReturn turns a failure into
     * an Error resource, so the outer stream keeps running for later requests.
     */
    fun catalogAction(){
        val disposable = catalogRequestSubject.flatMapSingle {
            // Also counts the catalog's vip chapters into vipChapterCount before the catalog is
            // wrapped as a Success resource.
            bookRepository.getBookDetail(bookId, it).map { catalog -> catalog as List<Chapter> }
                .doOnSuccess { chapters ->
                    vipChapterCount = chapters.count { chapter -> chapter.vip == 1 }
                }
                .map<ComponentResource<List<Chapter>>> {
                    ComponentResource(
                        ComponentState.Success,
                        it
                    )
                }.onErrorReturn {
                    // The code and description come from the Throwable through resolve, the same
                    // as the other error paths here.
                    val error = it.resolve()
                    ComponentResource(
                        ComponentState.Error(
                            error.code,
                            error.desc
                        ),
                        null
                    )
                }
        }.doOnNext {
            catalogSubject.onNext(it)
        }.subscribe()
        disposables.add(disposable)
    }

    /** Saves the book's reading time, as leaving the reader without adding the book does. */
    fun saveReadData() {
        // Kept in disposables, so clearing the view model can cancel the update before it
        // finishes.
        disposables.add(bookRepository.updateReadTime(bookId).subscribe())
    }

    /**
     * Returns null until refreshChapter has pushed the first BookAndExtension.
     */
    fun getBookInfo(): Book? {
        return bookSubject.value?.book
    }

    /**
     * 执行客户端优先逻辑：预检查 -> 仅在必要时拉取网络。
     */
    private fun getChapter(chapterId: Int, autoUnlock: Boolean): Single<ChapterResult> {
        // A cache hit returns at once: the repository is not called, and neither
        // chapterReadySubject nor saveSubscribedChapter fires again.
        val cached = chapterCache[chapterId.toString()]
        if (cached != null) return Single.just(cached)
        val isShielded = chapterId in shieldedChapterIds
        // The fourth argument is true unless the whole book is subscribed or this chapter already
        // is. For example, with allSubscribed false and chapter 12 in subscribedChapterIds, it is
        // false.
        return bookRepository.loadChapter(
            bookId = bookId,
            chapterId = chapterId,
            autoUnlock || autoSubscribe,
            !(allSubscribed || chapterId in subscribedChapterIds),
            false,
            false
        ).map<ChapterResult> { r ->
            if (r.success) {
                // A success is cached whether or not it unlocked anything.
                ChapterReady(
                    bookId.toString(),
                    chapterId.toString(),
                    r.content,
                    r.actualUnlock,
                    r.content
                ).also {
                    chapterCache.put(chapterId.toString(), it)
                    // Only an actual unlock is saved as a subscribed chapter and announced.
                    if (r.actualUnlock) {
                        chapterReadySubject.onNext(it)
                        bookRepository.saveSubscribedChapter(bookId, chapterId)
                    }
                }
            } else {
                // Failures are not cached, and they carry the hint and balance that requestChapter
                // turns into an unlock badge.
                ChapterError(
                    bookId.toString(),
                    chapterId.toString(),
                    r.code,
                    r.desc,
                    r.content,
                    r.hint,
                    r.balance
                )
            }
        }
    }

    /**
     * position is truncated to Int and used as the starting position.
     */
    fun getCurrentChapter(position: Long, chapterId: Int, autoUnlock: Boolean) {
        // Opens the chapter with direction 0. A Throwable becomes an Error state, while
        // ChapterError results are handled inside requestChapter.
        val disposable = requestChapter(chapterId, position.toInt(), 0, autoUnlock)
            .doOnError {
                val error = it.resolve()
                stateSubject.onNext(
                    ComponentState.Error(
                        error.code,
                        error.desc
                    )
                )
            }
            .subscribe()
        disposables.add(disposable)
    }

    /**
     * True for the first vip chapter of a run. For example, a vip chapter after a free chapter, or
     * a vip chapter with no previous chapter, gives true; a vip chapter after another vip chapter
     * gives false.
     */
    fun isFirstLocked(): Boolean {
        return mCurrentChapter.vip == 1 &&
                (mCurrentChapter.prevChapter == null || mCurrentChapter.prevChapter?.vip == 0)
    }


    /**
     * True when the current chapter is free and the next one is vip; with no next chapter it is
     * false.
     */
    fun isLastFreeChapter(): Boolean {
        return mCurrentChapter.vip == 0 &&
                mCurrentChapter.nextChapter?.vip == 1
    }


    /**
     * Stores a mutable copy in paragraphCommentCache and emits the chapter id together with the
     * map.
     */
    fun loadParagraphComments(chapterId: Int) {
        val disposable = bookRepository
            .getBookCounts(bookId, chapterId)
            .doOnSuccess { map ->
                paragraphCommentCache.put(chapterId, map.toMutableMap())
                paragraphCommentsSubject.onNext(chapterId to map)
            }
            .subscribe()
        disposables.add(disposable)
    }

    fun observeShieldList() {
        // Emits only ids not seen before. For example, with {3} already stored and a list [3, 5]
        // arriving, only [5] is added and emitted. Ids dropped from a later list stay shielded.
        disposables.addAll(
            userRepository.rxBookShieldList(bookId)
                .doOnNext { list ->
                    if (list != null) {
                        // 筛选出新的 ID
                        val newIds = list.filterNot { shieldedChapterIds.contains(it) }
                        if (newIds.isNotEmpty()) {
                            shieldedChapterIds.addAll(newIds)
                            shieldedIdsSubject.onNext(newIds)
                        }
                    }
                }
                .subscribe()
        )
    }

    /**
     * 观察章节订阅id列表变化。此方法可重复调用以刷新订阅状态。
     */
    fun observeSubscribeIds() {
        // 重要：在新订阅开始前，必须清除旧的订阅，否则旧的订阅会在回调中修改状态并触发 UI 更新。
        subscribeIdsDisposable?.dispose()
        // Adds each emitted id set to subscribedChapterIds, turns allSubscribed on when vip is
        // set, and then signals subscribeIdsSubject.
        subscribeIdsDisposable = bookRepository.observeSubscribeIds(bookId)
            .doOnNext { subscribeIds ->
                subscribedChapterIds.addAll(subscribeIds.chapterIds.toList())
                if (subscribeIds.vip) {
                    allSubscribed = true
                }
                subscribeIdsSubject.onNext(Unit)
            }
            .subscribe()
    }

    /**
     * Keeps hasBookExtension and hasBookExtensionSubject in step with the library lookup for this
     * book.
     */
    private fun observerBookExtension() {
        val disposable = bookshelfRepository.observeLibraryBook(bookId)
            .doOnNext { list ->
                hasBookExtensionSubject.onNext(list.isNotEmpty())
                hasBookExtension = list.isNotEmpty()
            }
            .subscribe()
        disposables.add(disposable)
    }


    /**
     * Builds a neighbour page without touching mCurrentChapter, currentChapterId, lockedChapter or
     * stateSubject. It uses autoSubscribe as autoUnlock, and a ChapterError is dropped without any
     * UI change.
     */
    fun preloadChapter(chapterId: Int, direction: Int) {
        val disposable = getChapter(chapterId, autoSubscribe)
            .observeOn(Schedulers.io())
            .doOnSuccess { result ->
                when (result) {
                    is ChapterReady -> {
                        val bookmarks = bookmarkRepository.getBookmarks(
                            chapterId,
                            bookId,
                            RepositoryProvider.getUserCount()
                        )
                        // Bookmarks at positions 120, 120 and 480 give [120, 480].
                        val splitIds = bookmarks.map { it.chapterPosition }.distinct().toMutableList()
                        val isShielded = chapterId in shieldedChapterIds
                        val chapter = result.chapterDetail
                        chapter.nextChapter?.id
                        // Whether the system data source reports registration decides whether the
                        // page shows links.
                        val blockOuterGutter = systemRepository.isRegistered()
                        // A shielded chapter goes out with empty content in end mode; position -1
                        // and autoFlip false mark it as a preloaded page.
                        val contentItem = ContentItem(
                            chapterId = chapter.id,
                            position = -1,
                            direction = direction,
                            autoFlip = false,
                            chapterItem = ChapterItem(
                                chapterId = chapter.id,
                                title = chapter.name,
                                content = if (isShielded) "" else chapter.content,
                                showLinks = blockOuterGutter,
                                bookmarkPositions = splitIds,
                                isEndMode = isShielded,
                                languageCode = readerMode,
                                locale = RepositoryProvider.userLocale
                            ),
                            unlockItem = null
                        )
                        // Paragraph comments are fetched for each preloaded chapter as well as for
                        // the current one.
                        contentSubject.onNext(contentItem)
                        loadParagraphComments(contentItem.chapterId)
                    }

                    is ChapterError -> {

                    }
                }
            }
            .subscribe()
        disposables.add(disposable)
    }

    /**
     * Repeats init's set-up after dropping every subscription and both caches, but refreshChapter
     * is started before the subscribe-ids, auto-subscribe and catalog listeners, and the
     * one-minute timer is not restarted. The BehaviorSubjects keep their last values.
     */
    fun reload() {
        subscribeIdsDisposable?.dispose()
        disposables.clear()
        chapterCache.evictAll()
        paragraphCommentCache.evictAll()
        stateSubject.onNext(ComponentState.IdleState)
        observeCachedChapterIds()
        refreshChapter(currentChapterId)
        observeSubscribeIds()
        autoSubscribeAction()
        catalogAction()

        requestBookFreeInfo()

        observerBookExtension()
        requestBookmark()
        observeShieldList()
    }

    /**
     * If the source fails, onErrorReturnItem ends the stream with an empty set, and that set is
     * not forwarded to cachedChapterIdsSubject.
     */
    private fun observeCachedChapterIds() {
        val cachedIds =
            bookRepository.getCachedChapterIds(bookId).map { ids -> ids.map { it.toString() }.toSet() }
        disposables.add(
            cachedIds
                .doOnNext { cachedChapterIdsSubject.onNext(it) }
                .onErrorReturnItem(emptySet())
                .subscribe()
        )
    }

    /**
     * Only runs when RepositoryProvider reports at least one user. A log for the chapter just
     * opened is filtered out, so the UI is offered only a different chapter.
     */
    private fun requestReadLogFromCloud(chapterId: Int) {
        if (RepositoryProvider.getUserCount() > 0) {
            val disposable = bookRepository.getReadLog(bookId)
                .filter { it.chapterId != chapterId }
                .doOnSuccess { readLogSubject.onNext(it) }
                .subscribe()
            disposables.add(disposable)
        }
    }

    /**
     * Chains: store the catalog (ignoring errors), load the book and extension, zip with the
     * subscription ids and the shield list, wait 20 ms, open the chosen chapter, then reset the
     * catalog, fetch the read log and update the read time.
     */
    fun refreshChapter(initChapterId: Int) {
        // The catalog is stored first, so a book opened at no chapter finds its first chapter.
        val disposable = bookRepository.getBookDetail(bookId, false).ignoreElement().onErrorComplete()
            .andThen(bookRepository.getBookAndExtension(bookId))
            .map { pair -> BookAndExtension(pair.book, pair.extension) }
            .doOnSuccess { extension ->
                val bookExtension = extension.extension
                // The stored auto-subscribe choice overrides any value set earlier through
                // autoSubscribeSubject.
                autoSubscribe = bookExtension.autoSubscribe
                val book = extension.book
                hasChapterUpdate = book.updateTime != book.latestChapterUpdate
                isContentEmpty = bookExtension.chapterTitle.isEmpty()
                bookSubject.onNext(extension)
            }.let {
                // Guests skip the fetch. A failure also yields true, so the zip still proceeds,
                // just without subscription data.
                val userRepositorySubscribeId = if (RepositoryProvider.getUserCount() <= 0) Single.just(true) else
                    bookRepository
                        .getSubscriptionChapterIds(bookId)
                        .doOnSuccess {
                            subscribedChapterIds.addAll(it.chapterIds.toList())
                            subscribeIdsSubject.onNext(Unit)
                            subscribeExpireTime = it.expireTime
                            allSubscribed = it.vip
                        }
                        .map { true }
                        .onErrorReturnItem(true)
                // Takes only the first shield list and adds it to shieldedChapterIds without
                // emitting shieldedIdsSubject; later changes arrive through observeShieldList.
                val shieldList =
                    userRepository.rxBookShieldList(bookId).firstOrError()
                        .subscribeOn(Schedulers.io())
                        .doOnSuccess { list ->
                            if (list != null) {
                                shieldedChapterIds.addAll(list)
                            }
                        }
                        .map { true }
                        .onErrorReturnItem(true)
                // Runs after all three sources finish, so subscribeExpireTime is already set. With
                // isVipPreempt 0 and an expire time of 0, locked is true; with isVipPreempt 1, it
                // is always false.
                Single.zip(it, userRepositorySubscribeId, shieldList, Function3 { bookAndExtension: BookAndExtension, _: Boolean, _: Boolean ->
                    val locked = bookAndExtension.book.isVipPreempt != 1 && (System.currentTimeMillis() / 1000L) >= subscribeExpireTime
                    readerMode = bookAndExtension.book.sectionId
                    chapterLockedSubject.onNext(locked)
                    bookAndExtension.extension
                })
            }
            .delay(20, TimeUnit.MILLISECONDS)
            .flatMap { extension ->
                var openChapterId: Int
                // With no chapter given, the reader resumes the extension's saved chapter, or the
                // first chapter if none is saved. For example, init 0 with saved chapter 42 at
                // position 350 opens 42 at 350; init 8 opens chapter 8 at position 0.
                if (initChapterId <= 0) {
                    openChapterId = extension.chapterId
                    if (openChapterId <= 0) {
                        openChapterId = extension.firstChapterId
                    }
                } else {
                    openChapterId = initChapterId

                }
                val position = if (initChapterId <= 0) {
                    extension.chapterPosition
                } else {
                    0
                }

                // The extension's autoSubscribe flag becomes autoUnlock, and getChapter also ORs
                // in the field.
                requestChapter(
                    openChapterId,
                    position,
                    0,
                    extension.autoSubscribe
                )
            }
            .doOnError { error ->
                val error = error.resolve()
                // Any failure in the chain ends here as an Error state, and the read time is then
                // not updated.
                stateSubject.onNext(
                    ComponentState.Error(
                        error.code,
                        error.desc
                    )
                )
            }
            .doOnSuccess { result ->
                resetChapterState(false)
                // resetChapterState has just asked for the catalog; both result kinds then look up
                // the cloud read log for the opened chapter.
                when (result) {
                    is ChapterReady -> {
                        requestReadLogFromCloud(result.chapterDetail.id)
                    }

                    is ChapterError -> {
                        requestReadLogFromCloud(result.chapterDetail.id)
                    }
                }
            }
            .flatMapCompletable {
                // The read time is updated only after a chapter result, whether success or error,
                // has been handled.
                bookRepository.updateReadTime(bookId)
            }.subscribe()
        disposables.add(disposable)
    }



    /**
     * 查询书籍的权益标签信息
     */
    internal fun requestBookFreeInfo() {
        // Each free-info result goes to bookFreeInfoSubject; nothing here handles a failure.
        val disposable = bookRepository
            .getBookFreeInfo(bookId)
            .doOnSuccess {
                bookFreeInfoSubject.onNext(it)
            }
            .subscribe()
        disposables.add(disposable)
    }

    /**
     * The user count is passed as the login argument. An empty list emits Empty, and any other
     * list emits Success.
     */
    fun requestBookmark() {
        val isLogin = RepositoryProvider.getUserCount()
        val disposable = bookmarkRepository.rxBookmarks(bookId, isLogin)
            .subscribeOn(Schedulers.io())
            .doOnNext { bookmarks ->
                if (bookmarks.isEmpty()) {
                    bookmarkSubject.onNext(ComponentResource(ComponentState.Empty, null))
                } else {
                    bookmarkSubject.onNext(ComponentResource(ComponentState.Success, bookmarks))
                }
            }
            .doOnError { error ->
                val error = error.resolve()
                bookmarkSubject.onNext(
                    ComponentResource(
                        ComponentState.Error(
                            error.code,
                            error.desc
                        ),
                        null
                    )
                )
            }
            .subscribe()
        disposables.add(disposable)
    }

    /**
     * Every call in this class passes false, so hasChapterUpdate alone decides whether the catalog
     * is refreshed.
     */
    private fun resetChapterState(autoSubscribe: Boolean) {
        catalogSubject.onNext(ComponentResource(ComponentState.IdleState, null))
        catalogRequestSubject.onNext(autoSubscribe || hasChapterUpdate)
    }

    /**
     * Opens a chapter as the current page. Successes and the unlock codes 5002, 9006 and 9008
     * update mCurrentChapter, currentChapterId, contentSubject and stateSubject; any other code
     * emits only an Error state.
     */
    private fun requestChapter(chapterId: Int, position: Int, currentState: Int, autoUnlock: Boolean): Single<ChapterResult> {
        return getChapter(chapterId, autoUnlock)
            .observeOn(Schedulers.io())
            .doOnSuccess { result ->
                when (result) {
                    is ChapterReady -> {
                        val bookmarks = bookmarkRepository.getBookmarks(
                            chapterId,
                            bookId,
                            RepositoryProvider.getUserCount()
                        )
                        val splitIds = bookmarks.map { it.chapterPosition }.distinct().toMutableList()
                        val isShielded = chapterId in shieldedChapterIds
                        val chapter = result.chapterDetail
                        // Both the current chapter and the snapshot move to the loaded chapter;
                        // the snapshot changes only here.
                        mCurrentChapter = chapter
                        currentChapterSnapshot = chapter

                        // Track loaded chapters
                        loadedChapterIds.add(chapterId)

                        // Uses the id returned by the repository, which later reload calls reopen.
                        currentChapterId = chapter.id
                        chapter.nextChapter?.id

                        val contentItem = ContentItem(
                            chapterId = chapter.id,
                            position = position,
                            direction = currentState,
                            autoFlip = true,
                            chapterItem = ChapterItem(
                                chapterId = chapter.id,
                                title = chapter.name,
                                content = if (isShielded) "" else chapter.content,
                                showTitle = chapter.prevChapter == null,
                                showLinks = systemRepository.isRegistered(),
                                bookmarkPositions = splitIds,
                                isEndMode = isShielded,
                                languageCode = readerMode,
                                locale = RepositoryProvider.userLocale
                            ),

                            unlockItem = null
                        )
                        // The content is emitted before Success, so observers of the state find
                        // the page already queued.
                        contentSubject.onNext(contentItem)
                        stateSubject.onNext(ComponentState.Success)
                        loadParagraphComments(contentItem.chapterId)
                    }

                    is ChapterError -> {
                        // Every error code records its chapter here, including codes that show no
                        // page.
                        val chapter = result.chapterDetail
                        lockedChapter = chapter
                        val desc = result.desc
                        val hint = result.hint
                        when (result.code) {
                            // When the locked chapter has blank content, the error description is
                            // shown instead. Its badge is built with isZero false.
                            5002 -> {
                                mCurrentChapter = chapter
                                currentChapterId = chapter.id
                                chapter.nextChapter?.id
                                val contentItem = ContentItem(
                                    chapterId = chapter.id,
                                    position = position,
                                    direction = 0,
                                    autoFlip = true,
                                    chapterItem = ChapterItem(
                                        chapterId = chapter.id,
                                        title = chapter.name,
                                        content = if (chapter.content.isBlank()) desc else chapter.content,
                                        showTitle = chapter.prevChapter == null,
                                        isEndMode = false,
                                        languageCode = readerMode,

                                        isUnlockMode = true,
                                        locale = RepositoryProvider.userLocale
                                    ),
                                    unlockItem = if (hint != null) createUnlockInfo(
                                        hint,
                                        chapter,
                                        result,false
                                    ) else null
                                )
                                contentSubject.onNext(contentItem)

                                stateSubject.onNext(ComponentState.Success)
                            }
                            // Turns auto-subscribe off through autoSubscribeSubject, which also
                            // saves the change, and builds the badge with isZero true.
                            9006 -> {
                                autoSubscribeSubject.onNext(false)
                                mCurrentChapter = chapter

                                currentChapterId = chapter.id
                                lockedChapter = chapter
                                chapter.nextChapter?.id

                                val contentItem = ContentItem(
                                    chapterId = chapter.id,
                                    position = position,
                                    direction = 0,
                                    autoFlip = true,
                                    chapterItem = ChapterItem(
                                        chapterId = chapter.id,
                                        title = chapter.name,
                                        content = chapter.content,
                                        showTitle = chapter.prevChapter == null,
                                        isEndMode = false,
                                        languageCode = readerMode,
                                        isUnlockMode = true,
                                        locale = RepositoryProvider.userLocale
                                    ),
                                    unlockItem = if (hint != null) createUnlockInfo(
                                        hint,
                                        chapter,
                                        result,true
                                    ) else null
                                )
                                contentSubject.onNext(contentItem)
                                stateSubject.onNext(ComponentState.Success)
                            }
                            // Handled like 9006, with isZero true, except that auto-subscribe is
                            // left on.
                            9008 -> {
                                mCurrentChapter = chapter
                                currentChapterId = chapter.id
                                chapter.nextChapter?.id
                                val contentItem = ContentItem(
                                   chapterId = chapter.id,
                                    position = position,
                                    direction = 0,
                                    autoFlip = true,
                                    chapterItem = ChapterItem(
                                        chapterId = chapter.id,
                                        title = chapter.name,
                                        content = chapter.content,
                                        showTitle = chapter.prevChapter == null,
                                        isEndMode = false,
                                        languageCode = readerMode,
                                        isUnlockMode = true,
                                        locale = RepositoryProvider.userLocale
                                    ),
                                    unlockItem = if (hint != null) createUnlockInfo(
                                        hint,
                                        chapter,
                                        result,true
                                    ) else null
                                )
                                contentSubject.onNext(contentItem)
                                stateSubject.onNext(ComponentState.Success)
                            }
                            else -> {
                                // No page is emitted, so the screen keeps whatever content it last
                                // showed.
                                val state = ComponentState.Error(result.code, desc)
                                stateSubject.onNext(state)
                            }
                        }
                    }
                }
            }
    }

    /**
     * Copies the hint's price fields into DiscountBadge. A missing balance gives 0 for both the
     * coin and premium values, and isZero and isVipReader set the two flags.
     */
    fun createUnlockInfo(
        hint: ChapterUnlockHint,
        chapter: ChapterDetail,
        result: ChapterError,
        isZero: Boolean
    ): DiscountBadge {
        return DiscountBadge(
            type = chapter.id,
            scale = hint.discount,
            discountText = hint.discountText,
            paddingLeft = hint.originalPrice,
            paddingTop = hint.dedicatedPremium,
            paddingRight = hint.realPrice,
            paddingBottom = hint.type,
            marginStart = result.balance?.coin ?: 0,
            marginEnd = result.balance?.premium ?: 0,
            showBorder = isZero,
            showIcon = isVipReader
        )
    }

    /** An error's code and description, as ErrorHelper reads them. */
    private class ResolvedError(val code: Int, val desc: String)

    /**
     * Uses the code() and desc() extensions on Throwable for every error reported here.
     */
    private fun Throwable.resolve() = ResolvedError(code(), desc())

    /**
     * With a cached map, the entry is written into the cached map in place and the whole map is
     * sent. For example, cached {"3": 1} saved with position 5 and content 2 sends {"3": 1, "5":
     * 2}. Without a cached map, only the single entry is sent.
     */
    fun saveParagraphComment(chapterId: Int, position: Int, content: Int) {
        val cached = paragraphCommentCache.get(chapterId)
        val data = if (cached != null) {
            cached.apply {
                this[position.toString()] = content
            }
        } else {
            mapOf(position.toString() to content)
        }
        /**
         * Once the save completes, the chapter's data is fetched again, which refreshes both the
         * cache and paragraphCommentsSubject.
         */
        val disposable = bookRepository.saveBookData(data, bookId, chapterId)
            .doOnComplete { loadParagraphComments(chapterId) }
            .subscribe()
        disposables.add(disposable)
    }
}
