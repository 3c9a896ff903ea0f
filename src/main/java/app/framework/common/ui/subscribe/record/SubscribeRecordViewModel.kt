/*
 * Loads the cost-book records and publishes each request's progress through costBookSubject.
 * requestCostBook emits IdleState first, then one Success with the list or one Error with code 0
 * and the exception message. The first page, at offset 0, is requested as soon as the view model
 * is built.
 */
package app.framework.common.ui.subscribe.record

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import app.model.CostBook
import com.elritix.data.AccountDataRepository
import app.service.ReaderApi
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import resource.ComponentResource
import resource.ResourceState

class SubscribeRecordViewModel(repository: AccountDataRepository) : ViewModel() {
    /**
     * The injected AccountDataRepository is kept only through its ReaderApi type.
     */
    private val repository: ReaderApi = repository
    val disposables = CompositeDisposable()

    class ViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(SubscribeRecordViewModel::class.java))
                // Every view model from this factory uses the session repository; any other class
                // throws.
                return SubscribeRecordViewModel(RepositoryProvider.getSessionRepository()) as T
            throw IllegalArgumentException("No such ViewModel.")
        }
    }

    val costBookSubject = BehaviorSubject.create<ComponentResource<List<CostBook>>>()

    init {
        requestCostBook(0)
    }

    /**
     * reset is passed straight to listCostBooks; the fragment passes 0 or the number of rows
     * already loaded.
     */
    fun requestCostBook(reset: Int) {
        costBookSubject.onNext(ComponentResource(ResourceState.IdleState, null))
        val disposable = repository.listCostBooks(reset)
                .map { ComponentResource(ResourceState.Success, it) }
                .onErrorReturn { ComponentResource(ResourceState.Error(0, it.message ?: ""), null) }
                .doOnSuccess { costBookSubject.onNext(it) }
                .subscribe()
        disposables.add(disposable)
    }

    override fun onCleared() {
        // Disposing cancels any request still in flight, so no state is pushed after the view
        // model is cleared.
        disposables.dispose()
        super.onCleared()
    }
}
