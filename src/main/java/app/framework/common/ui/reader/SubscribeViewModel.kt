package app.framework.common.ui.reader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.BookDataRepository
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject
import app.model.BatchSubscribeInfo
import app.service.BookApi

class SubscribeViewModel(
    val bookId: Int,
    val chapterId: Int,
    val batchSize: Int,
    repo: BookDataRepository
) : ViewModel() {

    /**
     * The same repository instance is exposed through its BookApi type.
     */
    val repository: BookApi = repo

    val disposables = CompositeDisposable()

    /**
     * BehaviorSubjects, so the latest ids and batch info can be read back (value) and replayed.
     */
    val availableIdsSubject = BehaviorSubject.create<List<Int>>()
    val batchInfoSubject = BehaviorSubject.create<BatchSubscribeInfo>()
    val observerCountSubject = PublishSubject.create<Int>()
    val purchaseSubject = PublishSubject.create<Pair<Int, String>>()
    val idsSubject = PublishSubject.create<IntArray>()

    init {
        // Keeps the VIP chapters after the current one that the subscription does not cover, in
        // catalog order (see UnlockedChapterFilter). Any failure yields an empty list.
        Single.zip(
            repo.getSubscriptionChapterIds(bookId),
            repo.getBookDetail(bookId, false),
            UnlockedChapterFilter(this))
            .onErrorReturnItem(emptyList())
            .doOnSuccess { availableIdsSubject.onNext(it) }
            .subscribe()
            .let(disposables::add)

        // Each count pushed loads the batch info for that many available chapters (see
        // ObserverCountMapper); errors go to purchaseSubject and do not end this pipeline.
        observerCountSubject
            .flatMapCompletable(ObserverCountMapper(this))
            .subscribe()
            .let(disposables::add)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    class ViewModelFactory(private val bookId: Int, private val chapterId: Int, private val batchSize: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("NAME_SHADOWING") val bookId = bookId
            @Suppress("NAME_SHADOWING") val chapterId = chapterId
            @Suppress("NAME_SHADOWING") val batchSize = batchSize
            val repository = RepositoryProvider.getBookRepository()
            return SubscribeViewModel(bookId, chapterId, batchSize, repository) as T
        }
    }
}
