/*
 * Loads the pop-up's books from SaveBooksOnSubscribe as soon as the view model is built, then
 * batch-fetches their ids through the book repository. It also reads the bookshelf so the dialog
 * can tell which ids are already shelved. Shelf ids go out on bookIdsSubject, and addToLibrary
 * emits on closeSubject for one error code. Every subscription is held in one CompositeDisposable,
 * which onCleared clears in a single step.
 */
package app.framework.common.view.actiondialog.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ErrorHelper
import app.framework.common.injection.RepositoryProvider
import app.runnable.SaveBooksOnSubscribe
import com.elritix.data.BookDataRepository
import app.useraction.UserActionPopActionDetail
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class ActionTypeSixViewModel(
    private val bookRepository: BookDataRepository,
    private val detail: UserActionPopActionDetail
) : ViewModel() {

    /**
     * Shared by the init chain, requestBookshelf and addToLibrary, so clearing it in onCleared
     * ends any request still running.
     */
    private val disposables = CompositeDisposable()
    private val dataRepository = RepositoryProvider.getGenreRepository()
    /**
     * A BehaviorSubject keeps the last shelf list, so a view that subscribes after the request has
     * finished still receives it.
     */
    val bookIdsSubject = BehaviorSubject.create<List<Int>>()
    val closeSubject = PublishSubject.create<Boolean>()

    init {
        val popBooks = Single.create(SaveBooksOnSubscribe(detail))
        // An empty list skips the batch request entirely. Otherwise the ids are fetched in one
        // getBookBatchShelf call.
        val books = popBooks.filter { it.isNotEmpty() }
            .map { it.map { it.id } }
            .flatMapSingle {
                bookRepository.getBookBatchShelf(it.toIntArray(), true)
            }
        // The result is discarded; the subscription only triggers the batch call.
        disposables.add(books.subscribe())

        requestBookshelf()
    }

    override fun onCleared() {
        disposables.clear()
    }

    private fun requestBookshelf() {
        disposables.add(dataRepository.getBookShelf()
            .subscribe(
                { datas ->
                    bookIdsSubject.onNext(datas.map { it.bookShelf.bookId })
                },
                {
                    it.printStackTrace()
                }
            ))
    }

    fun addToLibrary(bookId: Int) {
        disposables.add(
            dataRepository.addToDefaultLibrary(bookId)
                .subscribeOn(Schedulers.io())
                .doOnError {
                    // Only an error whose code is -3 emits on closeSubject. Any other
                    // error emits nothing here.
                    if (ErrorHelper.code(it) == -3) {
                        closeSubject.onNext(true)
                    }
                }.subscribe()
        )
    }

    class Factory(private val detail: UserActionPopActionDetail) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(ActionTypeSixViewModel::class.java)) {
                // Only ActionTypeSixViewModel or one of its supertypes is accepted; the book
                // repository comes from RepositoryProvider and the detail from this factory.
                return ActionTypeSixViewModel(RepositoryProvider.getBookRepository(), detail) as T
            }
            throw ClassCastException("not ActionTypeSixViewModel class")
        }
    }
}
