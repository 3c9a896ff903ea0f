/*
 * Loads pages of BatchSubscribeDetail for one book and batch from ReaderApi and publishes each
 * outcome on mBatchLog as a ComponentResource. Each request emits IdleState first, then either
 * Success with the page or Error with the failure message. Failures become values, so the subject
 * itself never errors. Pending requests are held in disposables, which onCleared and
 * SubscribeRefreshListener clear.
 */
package app.framework.common.ui.subscribe.batchsubscribeLog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import app.service.ReaderApi
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import app.model.BatchSubscribeDetail
import resource.ComponentResource
import resource.ResourceState

class BatchSubscribeLogViewModel(val bookId: Int, val batchId: Int, private val repository: ReaderApi) : ViewModel() {

    val disposables = CompositeDisposable()

    val mBatchLog = PublishSubject.create<ComponentResource<List<BatchSubscribeDetail>>>()

    init {
        listBatchSubscribeDetail()
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * The offset is the count of rows already loaded, and 0 starts from the first page.
     */
    fun listBatchSubscribeDetail(offset: Int = 0) {
        val attach = repository.listBatchSubscribeDetail(bookId, batchId, offset).map {
            ComponentResource(
                ResourceState.Success,
                it
            )
        }.onErrorReturn {
            // The code is fixed at 0 and a null message becomes an empty string.
            ComponentResource(ResourceState.Error(0, it.message.orEmpty()), null)
        }.doOnSuccess {
            mBatchLog.onNext(it)
        }

        // Emitted before subscribing, so observers see IdleState ahead of that request's result.
        mBatchLog.onNext(ComponentResource(ResourceState.IdleState, null))

        disposables.add(attach.subscribe())

    }

    class ViewModelFactory(
        private val bookId: Int,
        private val batchId: Int
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(BatchSubscribeLogViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return BatchSubscribeLogViewModel(
                    bookId, batchId,
                    RepositoryProvider.getSessionRepository()
                )
                        as T
            }
            throw IllegalArgumentException("No such ViewModel.")
        }
    }
}
