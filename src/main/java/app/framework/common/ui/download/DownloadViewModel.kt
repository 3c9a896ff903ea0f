/*
 * Loads a book's base info, its chapter ids and a grouped chapter download list, marks each
 * download entry locked when all its chapters are already downloaded, and publishes results
 * through Rx subjects that a screen subscribes to. prepare runs from init and zips the three
 * requests; if the first download entry's chapter does not match the first fetched chapter id,
 * chapter ids are fetched again with refresh before marking. Only after marking do the user-info,
 * balance, book-info and download-list subscriptions start, all held in one CompositeDisposable
 * that onCleared clears. chapterIds and downloadedChapterIds are shared state read by
 * isChaptersDownloaded.
 */
package app.framework.common.ui.download

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import app.framework.common.code
import app.framework.common.desc
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.internal.operators.completable.CompletableOnErrorComplete
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.model.Book
import app.model.ChapterDownloadList
import app.model.Download
import app.model.User

class DownloadViewModel(
    val bookId: Int,
    private val groupId: Int
) : ViewModel() {

    /**
     * Builds a DownloadViewModel with the given book and group ids; any other requested class gets
     * IllegalArgumentException.
     */
    class Factory(
        private val bookId: Int,
        private val groupId: Int
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return if (modelClass.isAssignableFrom(DownloadViewModel::class.java)) {
                DownloadViewModel(bookId, groupId) as T
            } else throw IllegalArgumentException("No such ViewModel.")
        }
    }

    /**
     * Set when the base-info request in prepare succeeds; null until then.
     */
    var book: Book? = null
    /**
     * Latest value from rxDownloadBookInfo, also pushed to bookInfoSubject.
     */
    var downloadBookInfo: Download? = null

    val disposables = CompositeDisposable()
    private val userRepository = RepositoryProvider.getUserRepository()
    val bookRepository = RepositoryProvider.getBookRepository()

    val chapterErrorSubject = PublishSubject.create<Pair<Int, String>>()
    val resultSubject = PublishSubject.create<Boolean>()
    val balanceSubject = PublishSubject.create<Int>()
    /**
     * A BehaviorSubject, so a subscriber that arrives late still receives the last user info.
     */
    val userInfoSubject = BehaviorSubject.create<User>()
    val downloadListSubject = PublishSubject.create<ChapterDownloadList>()
    val downloadErrorSubject = PublishSubject.create<Pair<Int, String>>()
    val chapterIdsSubject = BehaviorSubject.create<List<Int>>()
    val bookInfoSubject = PublishSubject.create<Download>()
    val bookListSubject = PublishSubject.create<List<Download>>()

    val chapterIds = ArrayList<Int>() // 章节信息ids
    private val downloadedChapterIds = ArrayList<Int>() // 已经下载章节ids
    /**
     * Holds the downloads from rxDownloadList whose downloadState is not 0, while bookListSubject
     * receives the unfiltered list.
     */
    val downloadingBooks = ArrayList<Download>()

    init {
        prepare()
    }

    /**
     * Disposes every request and observer this model added, so no subject is fed after the
     * screen's model is cleared.
     */
    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Fetches the book's chapter list, keeps only the ids and replaces chapterIds with them. With
     * refresh true it also marks the passed list's entries and starts the same follow-up
     * subscriptions that prepare starts when the ids already match.
     */
    private fun getChapterIds(refresh: Boolean, downloadList: ChapterDownloadList?) =
        bookRepository.getBookDetail(bookId, refresh)
            .map { it.map { book -> book.id } }
            .doOnSuccess {
                if (chapterIds.isNotEmpty()) {
                    chapterIds.clear()
                }
                chapterIds.addAll(it)
                chapterIdsSubject.onNext(it)

                // On the first, non-refresh call the download list is handled by prepare's zip
                // instead.
                if (!refresh) return@doOnSuccess
                downloadList?.apply {
                    downloadList.data.forEach {
                        it.locked = isChaptersDownloaded(it.chapterNum, it.chapterId)
                    }
                    downloadListSubject.onNext(this)
                }

                requestUserInfo()
                observeBalanceAction()
                observeDownloadBookInfo()
                observeDownloadBookList()
            }

    /** 获取下载列表*/
    private fun getDownloadList() =
        bookRepository.getListChapterDownload(bookId, groupId)
            .doOnSuccess { downloadListSubject.onNext(it) }
            .doOnError { ex ->
                downloadErrorSubject.onNext(ex.code() to ex.desc())
            }

    /**
     * Returns true only when every chapter in the checked window is in downloadedChapterIds. A
     * negative chapterNum is treated as the size of chapterIds; for example, with 4 ids and an
     * endChapterId not in the list, all 4 are checked.
     */
    fun isChaptersDownloaded(chapterNum: Int, endChapterId: Int): Boolean {
        var count = chapterNum
        val chapterIdList = chapterIds
        if (count < 0) {
            count = chapterIdList.size
        }

        var endIndex = count
        // If endChapterId is not in the list, endIndex equals count and the first count chapters are
        // checked.
        if (chapterIdList.contains(endChapterId)) {
            endIndex = chapterIdList.indexOfFirst { it == endChapterId } + 1
        }

        // Checks the chapterNum chapters that end at endChapterId. For ids [10,11,12,13],
        // chapterNum 2 and endChapterId 12: endIndex = 3, so [11,12] is checked. subList throws if
        // chapterNum is larger than endIndex.
        chapterIdList.subList(endIndex - count, endIndex).forEach {
            if (!downloadedChapterIds.contains(it)) return false
        }

        return true
    }

    internal fun prepare() {

        // Reads without forcing a refresh.
        val bookRequest = bookRepository.getBookBase(bookId, false)
            .doOnSuccess { book = it }

        val chapterIdsRequest = getChapterIds(false, null)

        val downloadListRequest = getDownloadList()

        disposables.add(
            Single.zip(
                bookRequest, chapterIdsRequest, downloadListRequest, Function3 { book: Book, ids: List<Int>, downList: ChapterDownloadList ->
                    if (downloadedChapterIds.isNotEmpty()) {
                        downloadedChapterIds.clear()
                    }
                    // Loads the locally stored chapter ids before any entry is marked, so
                    // isChaptersDownloaded compares against current data.
                    downloadedChapterIds.addAll(bookRepository.getDownloadChapters(bookId))

                    // Pairs the list with a flag telling whether its first entry's chapter id
                    // equals the first fetched chapter id; false sends prepare down the refresh
                    // path.
                    downList to (downList.data[0].chapterId == ids.first())
                }
            ).doOnSuccess {
                if (!it.second) {// 章节ids与下载列表不一致时刷新章节ids
                    // Marking and the follow-up subscriptions then happen inside getChapterIds,
                    // and a failure is reported through downloadErrorSubject.
                    disposables.add(getChapterIds(true, it.first).subscribe({}, { ex ->
                        downloadErrorSubject.onNext(ex.code() to ex.desc())
                    }))
                } else {
                    it.first.data.forEach { download ->
                        download.locked = isChaptersDownloaded(download.chapterNum, download.chapterId)
                    }

                    downloadListSubject.onNext(it.first)
                    requestUserInfo()
                    observeBalanceAction()
                    observeDownloadBookInfo()
                    observeDownloadBookList()
                }
            }.subscribe()
        )
    }

    /** 监听刷新余额事件*/
    private fun observeBalanceAction() {
        // Each balanceSubject emission, at most one per 300 ms window with later ones in that
        // window dropped, re-requests the download list and then the user info. An error in either
        // step only ends that emission, so the subscription keeps listening.
        disposables.add(
            balanceSubject
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .flatMapMaybe {
                    getDownloadList().toMaybe().onErrorComplete()
                }
                .flatMapCompletable {
                    CompletableOnErrorComplete(userRepository.getUserInfo().ignoreElement(), io.reactivex.internal.functions.Functions.alwaysTrue())
                }
                .subscribe()
        )
    }

    /** 获取正在下载的书*/
    private fun observeDownloadBookInfo() {
        disposables.add(
            bookRepository.rxDownloadBookInfo(bookId)
                .doOnNext {
                    downloadBookInfo = it
                    bookInfoSubject.onNext(it)
                }
                .subscribe()
        )
    }

    /** 观察正在下载的章节信息列表*/
    private fun observeDownloadBookList() {
        disposables.add(
            bookRepository.rxDownloadList()
                .doOnNext {
                    downloadingBooks.clear()
                    // Keeps entries whose downloadState is anything but 0.
                    downloadingBooks.addAll(it.filter {
                        when (it.downloadState) {
                            0 -> return@filter false
                        }
                        return@filter true
                    })

                    bookListSubject.onNext(it)
                }
                .subscribe()
        )
    }

    /** 请求账户信息*/
    private fun requestUserInfo() {
        // Each call adds a new subscription to disposables and forwards the result to
        // userInfoSubject.
        disposables.add(
            userRepository.getUserInfo()
                .doOnSuccess {
                    userInfoSubject.onNext(it)
                }
                .subscribe()
        )
    }
}
