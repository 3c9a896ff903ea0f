/*
 * Loads a book's reward list through the repository as soon as the view model is built, and
 * publishes the results on two BehaviorSubjects: one for the list and one for the page state.
 * Observers that subscribe late still receive the latest values. The nested factory supplies the
 * book id and the repository.
 */
package app.framework.common.ui.gift.giftwall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.payment.log.PageState

import app.model.BookReward

import com.elritix.data.BookDataRepository

import app.service.BookApi

class GiftWallViewModel(val bookId: Int, bookRepo: BookDataRepository) : ViewModel() {

    val repository: BookDataRepository = bookRepo

    val rewardListSubject: io.reactivex.subjects.BehaviorSubject<List<BookReward>> = io.reactivex.subjects.BehaviorSubject.create()

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    val pageStateSubject: io.reactivex.subjects.BehaviorSubject<PageState> = io.reactivex.subjects.BehaviorSubject.create()

    init {
        // Loading starts during construction, so the first page is requested before any screen
        // subscribes.
        loadRewardList(0)
    }

    override fun onCleared() {
        // Disposing pending loads stops them from emitting after the view model is gone.
        disposables.clear()
    }

    fun loadRewardList(page: Int) {
        disposables.add(repository.getBookRewardList(bookId, page)
            .filter {
                // An empty page sets EMPTY and is then dropped by the filter, so rewardListSubject
                // keeps its previous list.
                if (it.isEmpty()) {
                    pageStateSubject.onNext(PageState.EMPTY)
                } else {
                    pageStateSubject.onNext(PageState.COMPLETE)
                }

                return@filter it.isNotEmpty()
            }
            .subscribe({
                rewardListSubject.onNext(it)
            }, {
                // A failed load only changes the page state and leaves the last list in place.
                pageStateSubject.onNext(PageState.ERROR)
            }))
    }

    class ViewModelFactory(private val bookId: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(GiftWallViewModel::class.java)) {
                return GiftWallViewModel(
                    bookId,
                    RepositoryProvider.getBookRepository()
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
