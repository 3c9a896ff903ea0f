/*
 * Backs the history screen. On creation it subscribes to the repository's history stream, keeps
 * entries whose extension userId equals RepositoryProvider.getUserCount(), and publishes them on
 * historySubject. deleteStateSubject carries delete completions, and disposables holds
 * subscriptions until onCleared. The factory builds the model from the shared book repository.
 */
package app.framework.common.ui.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.service.BookApi
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.BookDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.model.BookAndExtension
import group.deny.app.data.worker.WorkScheduler

class HistoryViewModel(
    bookRepository: BookDataRepository
) : ViewModel() {

    val repository: BookApi = bookRepository
    val disposables = CompositeDisposable()
    /**
     * A BehaviorSubject hands the latest filtered list to a subscriber that attaches after
     * loading.
     */
    val historySubject = BehaviorSubject.create<List<BookAndExtension>>()
    /**
     * A PublishSubject sends each delete signal only to subscribers present when it fires.
     */
    val deleteStateSubject = PublishSubject.create<Boolean>()

    init {
        loadHistory()
    }

    override fun onCleared() {
        // This also disposes delete tasks that DeleteConfirmListener added to the same container.
        disposables.clear()
    }

    internal fun loadHistory() {
        repository.getBookHistorys()
            .doOnNext { histories ->
                val filtered = histories.filter {
                    // Entries with a null userId are dropped before the comparison.
                    it.extension.userId != null && it.extension.userId == RepositoryProvider.getUserCount()
                }
                historySubject.onNext(filtered)
            }
            .subscribe()
            .let {
                disposables.add(it)
            }
    }

    /**
     * Queues a pull of the cloud reading history; the rows it stores reach historySubject through
     * the local list loaded above.
     */
    fun scheduleRefresh() {
        WorkScheduler.enqueueBookHistoryPull()
    }

    class ViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any class not assignable from HistoryViewModel falls through to the exception.
            if (modelClass.isAssignableFrom(HistoryViewModel::class.java)) {
                return HistoryViewModel(RepositoryProvider.getBookRepository()) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
