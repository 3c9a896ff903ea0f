/*
 * Backs a book recommendation dialog. On creation it requests batch shelf data for the given books
 * and publishes the ids already on the shelf through selectedIds. addToLibrary adds one book to
 * the default library and emits on alreadyAddedSignal when the add fails with error code -3. Every
 * subscription goes into one CompositeDisposable, which onCleared clears.
 */
package app.framework.common.ui.library

import androidx.appcompat.app.c0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.framework.common.injection.RepositoryProvider

import app.model.Book

import com.elritix.common.transform.ResolvedErrors
import com.elritix.data.BookDataRepository
import com.elritix.data.BookShelfDataRepository

import app.service.BookApi

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.subjects.PublishSubject

import rx.RxSchedulers

class RecommendDialogViewModel(
  val books: List<Book>,
  bookRepository: BookDataRepository
) : ViewModel() {

  val repository: BookApi = bookRepository

  val disposables = CompositeDisposable()

  val dataRepository: BookShelfDataRepository = RepositoryProvider.getGenreRepository()

  val selectedIds: io.reactivex.subjects.BehaviorSubject<List<Int>> = c0_2.f("create<List<Int>>()")

  val alreadyAddedSignal = PublishSubject.create<Boolean>()

  init {
    // An empty books list is filtered out, so no batch request is made; the response of a request
    // that is made is discarded.
    disposables.add(
      SingleCreate<List<Book>> { emitter -> emitter.onSuccess(books) }
        .filter { it.isNotEmpty() }
        .map { it.map { b -> b.id } }
        .flatMapSingle { ids -> repository.getBookBatchShelf(ids.toIntArray(), true) }
        .subscribe()
    )

    disposables.add(
      dataRepository.getBookShelf()
        .subscribeOn(RxSchedulers.IO)
        .map { it.map { b -> b.bookShelf.bookId } }
        .doOnNext {
          // Pushes the full list of shelf book ids each time the shelf source emits.
          selectedIds.onNext(it)
        }
        .subscribe()
    )
  }

  override fun onCleared() {
    disposables.clear()
  }

  fun addToLibrary(bookId: Int) {
    disposables.add(
      dataRepository.addToDefaultLibrary(bookId)
        .subscribeOn(RxSchedulers.IO)
        .doOnError {
          // Only error code -3 is surfaced; other errors and successful adds emit nothing here.
          if (ResolvedErrors.code(it) == -3) {
            alreadyAddedSignal.onNext(true)
          }
        }
        .subscribe()
    )
  }


  class Factory(val books: List<Book>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      // Any other ViewModel class is rejected with ClassCastException.
      if (!modelClass.isAssignableFrom(RecommendDialogViewModel::class.java)) {
        throw ClassCastException("not ActionTypeSixViewModel class")
      }
      val repository = RepositoryProvider.getBookRepository()
      return RecommendDialogViewModel(books, repository) as T
    }
  }
}
