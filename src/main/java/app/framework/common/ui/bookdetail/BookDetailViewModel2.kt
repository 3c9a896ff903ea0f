/*
 * Loads a book's subscription and discount info and unlocks the whole book through
 * BookDataRepository. Results are pushed into two PublishSubjects that the UI observes. Each Rx
 * subscription is added to disposables, which onCleared clears when the ViewModel is destroyed.
 * Factory builds the ViewModel with its bookId.
 */
package app.framework.common.ui.bookdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.BookDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import app.model.ChapterDiscount
import resource.ComponentResource

class BookDetailViewModel2(
    val bookId: Int
) : ViewModel() {

    val disposables: CompositeDisposable = CompositeDisposable()
    val repository: BookDataRepository = RepositoryProvider.getBookRepository()

    /**
     * PublishSubject does not replay, so an observer must subscribe before a request is made or it
     * misses the result.
     */
    val subscribeState: PublishSubject<ComponentResource<Boolean>> = PublishSubject.create()
    val subscriptionSubject: PublishSubject<ComponentResource<ChapterDiscount>> = PublishSubject.create()

    /**
     * The book's subscription and discount info goes to subscriptionSubject, a failure as an Error
     * with no data.
     */
    fun requestSubscribeInfo() {
        // Results reach subscriptionSubject only through the doOnSuccess and doOnError handlers;
        // the final subscribe() takes no consumers.
        disposables.add(
            repository.getSubscriptionChapterIds(bookId)
                .doOnSuccess(RequestSubscribeInfoSuccess(this))
                .doOnError(RequestSubscribeInfoError(this))
                .subscribe()
        )
    }

    /**
     * Unlocks the whole book. Success goes to subscribeState with null data, a failure as an
     * Error.
     */
    fun subscribeBook() {
        // On completion, StateResetRunnable emits Success with null data; SubscribeBookError
        // receives the failure.
        disposables.add(
            repository.preloadBook(bookId)
                .subscribe(StateResetRunnable(this), SubscribeBookError(this))
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    class Factory(val bookId: Int) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only BookDetailViewModel2 or a supertype of it can be created; any other class
            // throws.
            if (modelClass.isAssignableFrom(BookDetailViewModel2::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return BookDetailViewModel2(bookId) as T
            }
            throw IllegalArgumentException("No such ViewModel.")
        }
    }
}
