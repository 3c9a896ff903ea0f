/*
 * Loads one book's cost records page by page and publishes each attempt on a BehaviorSubject. Each
 * request publishes IdleState first, then either Success with the list or Error with code -1 and
 * the throwable's message. The first page is requested from init, so creating the ViewModel starts
 * loading. Request subscriptions are held in disposables, which are cleared when the ViewModel is
 * cleared and by the fragment before a refresh.
 */
package app.framework.common.ui.subscribe.chaptersub

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.service.ReaderApi
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.AccountDataRepository
import app.model.CostDetail
import resource.ComponentResource
import resource.ResourceState

class ChapterSubscribeViewModel(
    private val bookId: Int,
    repository: AccountDataRepository
) : ViewModel() {

    /**
     * The AccountDataRepository is used only through its ReaderApi interface.
     */
    private val repository: ReaderApi = repository
    internal val disposables = io.reactivex.disposables.CompositeDisposable()
    private val mPaymentLogSubject = io.reactivex.subjects.BehaviorSubject.create<ComponentResource<List<CostDetail>>>()
    /**
     * hide() gives subscribers a read-only view that still replays the latest state.
     */
    val paymentLogSubject = mPaymentLogSubject.hide()

    override fun onCleared() {
        disposables.clear()
    }

    init {
        requestChapterSubscribeData()
    }

    fun requestChapterSubscribeData(offset: Int = 0) {
        // IdleState is published before the request so the screen can show loading while it runs.
        mPaymentLogSubject.onNext(ComponentResource(ResourceState.IdleState, null))
        disposables.add(
            repository.listCostBookDetail(bookId, offset)
                .map { ComponentResource(ResourceState.Success, it) }
                .onErrorReturn {
                    // The error is turned into a value instead of an error signal, so the subject
                    // never terminates and later requests can still publish.
                    ComponentResource<List<CostDetail>>(ResourceState.Error(-1, it.message.orEmpty()), null)
                }
                .doOnSuccess { mPaymentLogSubject.onNext(it) }
                .subscribe()
        )
    }

    class Factory(private val bookId: Int) : ViewModelProvider.Factory {

        /**
         * Any ViewModel class other than ChapterSubscribeViewModel, or a supertype of it, is
         * rejected with IllegalArgumentException.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            if (modelClass.isAssignableFrom(ChapterSubscribeViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                ChapterSubscribeViewModel(
                    bookId,
                    RepositoryProvider.getSessionRepository()
                ) as T
            } else {
                throw IllegalArgumentException("No such ViewModel.")
            }
    }
}
