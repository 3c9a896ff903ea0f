/*
 * Builds and publishes the library shelf for the UI. Each shelf emission from shelfRepository is
 * split into real books and folder rows, folder members are nested under their folder row, and the
 * result is filtered and sorted by filterType and sortType. Grade books are then placed in front,
 * and bookshelfSubject emits the list. The init block starts the grade-book fetch, the activity
 * fetch, the menu-click listener and the download watch; requestActOperation starts
 * requestBookshelf whether or not its request succeeds. requestBookGradeBook and requestBookshelf
 * share gradeBooks and shelfBooks, and each drops grade books whose tId is already on the shelf.
 * Every subscription goes into disposables, which onCleared disposes.
 */
package app.framework.common.ui.library

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.BenefitsDataRepository
import com.elritix.data.BookDataRepository
import com.elritix.data.RecommendDataRepository
import com.elritix.data.SystemLocalDataSource
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.model.ActOperationList
import app.model.BookShelf
import app.model.ExtendBookShelf
import app.model.Recommend
import z8.DateUtils2

class LibraryViewModel(
    val bookRepository: BookDataRepository,
    val recommendRepository: RecommendDataRepository,
    val systemRepository: SystemLocalDataSource,
    private val benefitsRepository: BenefitsDataRepository,
) : ViewModel() {
    val shelfRepository = RepositoryProvider.getGenreRepository()
    val disposables = CompositeDisposable()

    // 1：按更新时间过滤，其他：不过滤
    var filterType: Int = 0

    // 11：按阅读时间排序，12：按更新时间排序，其他：不排序
    var sortType: Int = 10

    /**
     * A BehaviorSubject, so a subscriber that arrives late still receives the most recently built
     * shelf list.
     */
    val bookshelfSubject: BehaviorSubject<List<ExtendBookShelf>> = BehaviorSubject.create()

    // 选中的book id
    val bookIdsSubject: BehaviorSubject<MutableSet<String>> = BehaviorSubject.create()

    // 是否有选中的book id
    val editModeSubject: PublishSubject<Boolean> = PublishSubject.create()

    val refreshSubject: PublishSubject<Boolean> = PublishSubject.create()

    val mDeleteResult: PublishSubject<Boolean> = PublishSubject.create()

    val mRenameResult: PublishSubject<Boolean> = PublishSubject.create()

    val mFolderNames: BehaviorSubject<Set<String>> = BehaviorSubject.create()

    val recommendDialogSubject: BehaviorSubject<Recommend> = BehaviorSubject.create()

    val recommendListSubject: BehaviorSubject<Recommend> = BehaviorSubject.create()

    /**
     * Written by RecommendDialogDataSetter and read by RecommendDialogSubjectEmitter; it stays
     * null until the first Recommend is stored.
     */
    var recommendDialogData: Recommend? = null

    val actOperationSubject: BehaviorSubject<ActOperationList> = BehaviorSubject.create()

    val pendingBookIds = HashSet<String>()

    /**
     * Maps a folder name to the real books in that folder; rebuilt on every shelf emission and
     * used to fill each folder row's list.
     */
    val groupedBooks: HashMap<String, List<ExtendBookShelf>> = HashMap()

    private var gradeBooksMerged: Boolean = false

    /**
     * Under RxJava's CompositeDisposable rules, any subscription added after this point is
     * disposed at once.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Runs LibraryRemoveBooksTask synchronously inside a Completable on the io scheduler.
     * Completion is reported as true on mDeleteResult, and a thrown error pushes true to
     * refreshSubject instead.
     */
    fun markUnlike(bookIds: Set<Int>, shouldMark: Boolean) {
        disposables.add(Completable.create {
            LibraryRemoveBooksTask(this, bookIds, shouldMark).run()
            it.onComplete()
        }.subscribeOn(Schedulers.io()).doOnComplete {
            mDeleteResult.onNext(true)
        }.doOnError {
            refreshSubject.onNext(true)
        }.subscribe())
    }

    //监听群组菜单事件
    fun observeClickMenuItem() {
        // throttleFirst lets one click through and drops the rest of its 200 ms window: clicks at
        // 0, 150 and 250 ms forward only 0 and 250.
        val disposable =
            clickMenuItemSubject.throttleFirst(200, TimeUnit.MILLISECONDS)
                .doOnNext {
                    selectionModeSubject.onNext(it)
                }
                .subscribe()
        disposables.add(disposable)
    }

    fun requestActOperation() {
        //用户积分活动列表的接口
        val actOperationList = benefitsRepository.requestActOperation(18)

        // The shelf is requested in both branches, so the library loads even when the activity
        // request fails; on success actOperationSubject is updated first.
        val operTask = actOperationList.subscribe(
            {
                actOperationSubject.onNext(it)
                requestBookshelf()
            },
            {
                requestBookshelf()

                it.printStackTrace()
            }
        )
        disposables.add(operTask)
    }


    val gradeBooks = arrayListOf<ExtendBookShelf>()
    val gradeBookSubject: PublishSubject<List<ExtendBookShelf>> = PublishSubject.create()

    fun requestBookGradeBook() {
        // Without a cached user nothing is fetched, and gradeBooks keeps whatever it already held.
        if (!RepositoryProvider.hasCachedUser()){
            return
        }
        disposables.add(shelfRepository.getShelfGradeBook()
            .subscribeOn(Schedulers.io())
            .doOnSuccess { list ->
                gradeBooks.clear()
                // The map's values are flattened in iteration order. Only the response's section,
                // cover, badge, id and name go into each BookShelf; every other argument is a
                // fixed zero, empty or false default.
                val newList = list.values.flatten().map { book ->
                    ExtendBookShelf(
                        BookShelf(
                            book.sectionId, 0, 0L, 0, 0, "", 0, book.bookCover, book.badgeText,
                            book.badgeColor, book.bookId.toString(), -1, "", 0, book.bookName, "",
                            0.0f, 0.0f, 0, 0L, false, ""
                        ),
                        0, 0, 0, "", 0L, false, false, 0L
                    ).apply {
                        // selectedCount is reused here to carry the book's groupId.
                        selectedCount = book.groupId
                    }
                }
                gradeBooks.addAll(newList)
                // If the shelf has already loaded, grade books already on it are dropped by tId:
                // grade {A, B} against shelf {B, C} leaves {A}. If it has not loaded,
                // requestBookshelf does this check later.
                if (shelfBooks.isNotEmpty()) {
                    gradeBooks.removeAll(gradeBooks.filter { gradeBooks ->
                        shelfBooks.firstOrNull { shelfBook ->
                            shelfBook.bookShelf.tId == gradeBooks.bookShelf.tId
                        } != null
                    })

                }
                // An empty result emits nothing, so subscribers keep their previous value.
                if (gradeBooks.isNotEmpty()) {
                    gradeBookSubject.onNext(gradeBooks)
                }
            }
            .subscribe()
        )
    }

    /**
     * Holds the last built shelf without grade books; requestBookGradeBook reads it to remove
     * duplicates.
     */
    val shelfBooks = arrayListOf<ExtendBookShelf>()

    //最后进行筛选加排序
    fun requestBookshelf() {
        val bookSelves =
            shelfRepository.getBookShelfAll()
                .doOnNext {

                    // Clearing first keeps rows from the previous emission out of the new list.
                    groupedBooks.clear()
                    shelfBooks.clear()
                    pendingBookIds.clear()

                    // Real books have a positive bookId; folder rows use zero or below.
                    val okFiles = it.filter { file -> file.bookShelf.bookId > 0 }

                    //书架条数是否超限
                    val isOverLimit = okFiles.size > 100
                    // Counts every real book, including those inside folders: 101 gives true, 100
                    // gives false.
                    overLimitSubject.onNext(isOverLimit)

                    // Books inside a folder are left out of the main list; they show in their
                    // folder's row (book id 0), which the list keeps.
                    groupedBooks.putAll(okFiles.filter { file -> file.bookShelf.folderName.isNotEmpty() }.groupBy { file -> file.bookShelf.folderName })
                    // Folder rows come first, with their list replaced by the folder's members
                    // (empty if none), followed by loose books. Rows with bookId ≤ 0 and no folder
                    // name are dropped.
                    val normalFiles = it.filter { file -> file.bookShelf.bookId <= 0 && file.bookShelf.folderName.isNotEmpty() }
                        .onEach { folder -> folder.list.clear(); folder.list.addAll(groupedBooks[folder.bookShelf.folderName].orEmpty()) } +
                        okFiles.filter { file ->
                        file.bookShelf.bookId > 0 && file.bookShelf.folderName.isEmpty()
                    }
                    //过滤更新
                    val syncFiles = if (filterType == 1) {
                        // Folder rows pass or fail this check on their own bookUpdate, like any
                        // book.
                        normalFiles.filter { file ->
                            DateUtils2.isRecent(file.bookShelf.bookUpdate * 1000)
                        }
                    } else {
                        normalFiles
                    }
                    //排序
                    val sortedFiles = when (sortType) {
                        // sortedByDescending is stable: readTime 5, 9, 5 yields 9, then the two 5s
                        // in their original order.
                        11 -> syncFiles.sortedByDescending { it.readTime }

                        // 最后一次更新时间
                        12 -> syncFiles.sortedByDescending { it.bookShelf.bookUpdate }
                        else -> syncFiles

                    }

                    shelfBooks.addAll(sortedFiles)

                    // Grade books whose tId is in sortedFiles are removed from the shared
                    // gradeBooks, and the rest are put before the shelf: grade {A, B} with shelf
                    // [B, C] emits [A, B, C].
                    if (!gradeBooks.isEmpty() && !gradeBooksMerged) {
                        val tempBookShelf = arrayListOf<ExtendBookShelf>()
                        //去重复 把重复的给删除掉
                        tempBookShelf.addAll(gradeBooks.filter {gradeBooks ->
                            sortedFiles.map { file ->
                                file.bookShelf.tId
                            }.contains(gradeBooks.bookShelf.tId)
                        })
                        gradeBooks.removeAll(tempBookShelf)
                        tempBookShelf.clear()
                        tempBookShelf.addAll(gradeBooks)
                        tempBookShelf.addAll(sortedFiles)
                        bookshelfSubject.onNext(tempBookShelf)
                    } else {
                        bookshelfSubject.onNext(sortedFiles)
                    }


                }

        // Every later emission of getBookShelfAll reruns the whole rebuild until disposables is
        // cleared.
        disposables.add(bookSelves.subscribe())
    }

    val clickMenuItemSubject: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Publishes the names of the shelf's folders.
     */
    fun requestFolderNames() {
        // Reads only the first emission; folder names "A", "", "A", "B" give {A, B}.
        disposables.add(shelfRepository.getBookShelfAll().firstElement()
            .map { books -> books.map { it.bookShelf.folderName }.filter { it.isNotEmpty() }.toSet() }
            .subscribe { mFolderNames.onNext(it) })
    }

    /**
     * Renames a folder on the io thread, then reports on mRenameResult.
     */
    fun updateName(name: String, oldName: String) {
        // The task runs as a Completable action on io; true is sent on completion and false if it
        // throws.
        disposables.add(Completable.fromAction(LibraryMoveFolderTask(this, name, oldName))
            .subscribeOn(Schedulers.io())
            .subscribe({ mRenameResult.onNext(true) }, { mRenameResult.onNext(false) }))
    }

    //选中模式的监听
    val selectionModeSubject: PublishSubject<Boolean> = PublishSubject.create()

    //书架条数监测
    val overLimitSubject: PublishSubject<Boolean> = PublishSubject.create()

    //是否有下过的作品
    val downloadIdsSubject: BehaviorSubject<List<Int>> = BehaviorSubject.create()

    /**
     * Kotlin runs this block after every property declared above it has been initialized, so the
     * subjects these calls use already exist.
     */
    init {
        BehaviorSubject.create<List<ExtendBookShelf>>()
        requestBookGradeBook()
        requestActOperation()
        observeClickMenuItem()
        // Republishes, on every download-list emission, the ids of books with at least one
        // downloaded chapter.
        val disposable = bookRepository.rxDownloadList().doOnNext {
            downloadIdsSubject.onNext(it.filter {
                it.downloadedChapterNum > 0
            }.map { it.bookId })
        }.subscribe()
        disposables.add(disposable)
    }


    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast to T holds because isAssignableFrom confirmed that T is LibraryViewModel or
            // a supertype of it.
            if (modelClass.isAssignableFrom(LibraryViewModel::class.java)) {
                return LibraryViewModel(
                    RepositoryProvider.getBookRepository(),
                    RepositoryProvider.getFeedbackRepository(),
                    RepositoryProvider.getRankRepository(), RepositoryProvider.getBenefitsRepository()
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }


}
