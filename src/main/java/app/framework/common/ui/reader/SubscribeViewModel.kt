package app.framework.common.ui.reader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.BookDataRepository
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.SingleSubject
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
     * SingleSubjects deliver a single value, and any later onSuccess call is ignored.
     */
    val availableIdsSubject = SingleSubject.create<List<Int>>()
    val batchInfoSubject = SingleSubject.create<BatchSubscribeInfo>()
    val observerCountSubject = PublishSubject.create<Int>()
    val purchaseSubject = PublishSubject.create<Pair<Int, String>>()
    val idsSubject = PublishSubject.create<IntArray>()

    init {
        // Keeps the IDs of chapters that also appear in the hot list, in chapter-list order. For
        // example, chapters 1, 2, 3 with hot [3, 1] give [1, 3]. Any failure yields an empty list.
        Single.zip(
            repo.getChapterDetail(bookId),
            repo.getBookHot(bookId, false),
            { chapters, hotChapterId ->
                chapters.filter { chapter -> hotChapterId.any { it == chapter.id.toInt() } }
                    .map { it.id.toInt() }
            })
            .onErrorReturnItem(emptyList())
            .doOnSuccess { availableIdsSubject.onSuccess(it) }
            .subscribe()
            .let(disposables::add)

        // Each count pushed requests a range from chapterId at offset 0. Only the first result
        // reaches batchInfoSubject, and any request error ends this pipeline for later counts.
        observerCountSubject
            .flatMapCompletable { count ->
                repository.apiChapterRange(bookId, chapterId, 0, count)
                    .doOnSuccess { batchInfoSubject.onSuccess(it) }
                    .ignoreElement()
            }
            .subscribe()
            .let(disposables::add)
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
