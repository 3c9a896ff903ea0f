/*
 * Holds the state of the download management screen. On creation it subscribes to the repository's
 * download list and reorders each emission. It then purges finished downloads that have no
 * chapters and republishes the remaining lists on downloadListSubject. Cached recommendations for
 * the "download_chapter_list" slot go to recommendSubject. The first published list also yields a
 * one-time scroll request when the requested book sits below the top. Every subscription is held
 * in disposables and ends in onCleared.
 */
package app.framework.common.ui.download.manage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.BookDataRepository
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.model.Download
import app.model.Recommend
import rx.RxSchedulers

class DownloadManageViewModel(val bookId: Int) : ViewModel() {
    /**
     * Behavior subjects replay their latest value, so a view that subscribes after an emission
     * still receives the current list and recommendation.
     */
    val downloadListSubject: BehaviorSubject<List<Download>> = BehaviorSubject.create<List<Download>>()
    val recommendSubject: BehaviorSubject<Recommend> = BehaviorSubject.create<Recommend>()
    val checkedSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
    /**
     * Set to false after the first published list, so later updates never move the scroll position
     * again.
     */
    var needsScroll: Boolean = true
    val scrollPositionSubject: PublishSubject<Int> = PublishSubject.create<Int>()

    val disposables = CompositeDisposable()
    val repository: BookDataRepository = RepositoryProvider.getBookRepository()

    init {
        val feedbackRepository = RepositoryProvider.getFeedbackRepository()
        observeDownloadList()
        val disposable = feedbackRepository.getRecommendWithCache("download_chapter_list", null, null)
                .doOnNext { recommendSubject.onNext(it) }
                .subscribe()
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Deletion runs on the io scheduler. The outcome is reported on checkedSubject: true when done,
     * false on a failure.
     */
    fun deleteDownloads(bookIds: Set<Int>) {
        val delete = Completable.fromAction {
            BookIdsTask(0, bookIds, this).run()
        }.subscribeOn(RxSchedulers.io)
                .doOnComplete(ViewModelSignalTask(this, 0))
                .doOnError { checkedSubject.onNext(false) }
                .subscribe()
        // Held in disposables so that a deletion still pending when the view model is cleared is
        // disposed along with everything else.
        disposables.add(delete)
    }

    fun observeDownloadList() {
        val download = repository.rxDownloadList()
                .map {
                    // from the first finished download on, the list is reversed
                    return@map if (it.isNotEmpty()) {
                        // Example: states [2, 1, 0, 0] for books A, B, C, D give index 2, so the
                        // result is A, B, D, C. Everything from that index on is reversed,
                        // whatever its state.
                        val runningIndex = it.indexOfFirst { it.downloadState == 0 }
                        if (runningIndex >= 0) {
                            val runningList = ArrayList<Download>()
                            runningList.addAll(it.subList(0, runningIndex))
                            runningList.addAll(it.subList(runningIndex, it.size).asReversed())
                            return@map runningList
                        } else {
                            return@map it
                        }
                    } else it
                }
                .doOnNext {
                    // finished downloads without any downloaded chapter are removed first
                    val invalidDownloadBookIds = it.filter { it.downloadState == 0 && it.downloadedChapterNum == 0 }
                            .map { it.bookId }
                    // When any such entry exists, this emission is not published and only the
                    // deletion is started.
                    if (invalidDownloadBookIds.isNotEmpty()) {
                        deleteDownloads(invalidDownloadBookIds.toSet())
                    } else {
                        if (needsScroll && bookId != ChapterDownloadManageActivity.DEFAULT_BOOK_ID) {
                            val position = it.indexOfFirst { it.bookId == bookId }
                            // Position 0 is already at the top and -1 means the book is absent, so
                            // neither emits a scroll request.
                            if (position > 0) {
                                scrollPositionSubject.onNext(position)
                            }
                            needsScroll = false
                        }
                        downloadListSubject.onNext(it)
                    }
                }
                .subscribe()
        disposables.add(download)
    }

    class Factory(val bookId: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any requested class that DownloadManageViewModel can be assigned to gets a new
            // instance carrying the factory's bookId.
            if (modelClass.isAssignableFrom(DownloadManageViewModel::class.java)) {
                return DownloadManageViewModel(bookId) as T
            } else {
                throw IllegalArgumentException("No such ViewModel.")
            }
        }
    }
}
