/*
 * Loads the entries of one feedback thread from the user repository and publishes each outcome on
 * feedList. The first load starts in the constructor, and requestFeedList can be called again for
 * reloads. Each successful request emits an Empty, Success or error Resource. The factory supplies
 * the repository and the thread id.
 */
package app.framework.common.ui.feedback.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import app.model.ItemPair
import resource.Resource
import resource.ResourceState

class FeedBackDetailViewModel(private val repository: UserDataRepository, private val feedId: Int) : ViewModel() {
    private val disposables = CompositeDisposable()
    /**
     * Keeps the latest result, so a subscriber that arrives after a load has finished still
     * receives it.
     */
    val feedList: io.reactivex.subjects.BehaviorSubject<Resource<List<ItemPair>>> =
        io.reactivex.subjects.BehaviorSubject.create<Resource<List<ItemPair>>>()

    init {
        requestFeedList()
    }

    override fun onCleared() {
        // Disposes requests that are still running, so no result is published after the model is
        // cleared.
        disposables.clear()
    }

    fun requestFeedList() {
        // An empty list becomes Empty with null data. onErrorReturn turns a failure into an error
        // value, so the subject receives it instead of terminating.
        disposables.add(repository.getFeedDetailList(feedId).map<Resource<List<ItemPair>>> {
            if (it.isEmpty())
                Resource(ResourceState.Empty, null)
            else Resource(ResourceState.Success, it)
        }.onErrorReturn { Resource.error(it) }.doOnSuccess { feedList.onNext(it) }.subscribe())
    }

    class ViewModelFactory(private val feedId: Int) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(FeedBackDetailViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return FeedBackDetailViewModel(RepositoryProvider.getUserRepository(), feedId) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }

    }
}
