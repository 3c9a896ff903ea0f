/*
 * Loads the reward ranking for one book as soon as the model is created and publishes the outcome
 * through bookRewardSubject as a Resource. A BehaviorSubject replays its latest value, so a view
 * that subscribes after the load finishes still receives the current state. Each request is held
 * in disposables and cleared in onCleared. The nested factory builds the model from its bookId and
 * the repository returned by RepositoryProvider.
 */
package app.framework.common.ui.bookdetail.topfans

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.BookDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import app.model.BookReward
import app.data.remote.BookRepository
import resource.Resource
import resource.ResourceState

class TopFansViewModel(
    private val bookId: Int,
    bookRepo: BookDataRepository
) : ViewModel() {

    val bookRepository: BookDataRepository = bookRepo

    private val disposables = CompositeDisposable()

    val bookRewardSubject: BehaviorSubject<Resource<List<BookReward>>> = BehaviorSubject.create()

    /**
     * The request starts from init, so it runs once when the provider first creates the model.
     */
    init {
        requestBookRewardList()
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Maps the result to EmptyStatus with null data for an empty list, Success with the list
     * otherwise, and Error carrying the throwable on failure. Calling it again pushes a new value
     * into the same subject.
     */
    fun requestBookRewardList() {
        disposables.add(
            bookRepository.getBookRewardRanking(bookId).doOnSuccess {
                if (it.list.isEmpty()) {
                    bookRewardSubject.onNext(Resource(ResourceState.EmptyStatus, null))
                } else {
                    bookRewardSubject.onNext(Resource<List<BookReward>>(ResourceState.Success, it.list))
                }
            }.doOnError {
                bookRewardSubject.onNext(
                    Resource(
                        ResourceState.Error(it), null
                    )
                )
            }.subscribe()
        )
    }

    class TopFansViewModelFactory(
        private val bookId: Int) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts a supertype of TopFansViewModel, such as ViewModel
            // itself.
            if (modelClass.isAssignableFrom(TopFansViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                val bookRepository = RepositoryProvider.getBookRepository()
                return TopFansViewModel(bookId,bookRepository)as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

}
