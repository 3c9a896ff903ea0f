/*
 * Loads pages of the user's feedback from the repository and publishes each outcome on a replaying
 * stream. Results become Success, Empty for an empty page, or Error, and the stream itself never
 * fails.
 */
package app.framework.common.ui.feedback.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import resource.ComponentResource
import resource.ResourceState
import com.elritix.data.UserDataRepository
import app.model.UserFeed

class UserFeedBackViewModel(repository: UserDataRepository) : ViewModel() {

    private val repository: UserDataRepository = repository
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Keeps only the latest result, so a new subscriber sees the current state at once.
     */
    private val mFeedList =
        io.reactivex.subjects.BehaviorSubject.create<ComponentResource<List<UserFeed>>>()

    fun getFeedList() = mFeedList.hide()

    /**
     * The page argument is passed straight to the repository as the start offset.
     */
    fun requestFeedList(page: Int) {
        val list = repository.getUserFeedList(page)
            .map<ComponentResource<List<UserFeed>>> { if (it.isEmpty()) ComponentResource(ResourceState.Empty, null) else ComponentResource(ResourceState.Success, it) }
            .onErrorReturn { ComponentResource(ResourceState.Error(it), null) }
            .doOnSuccess { mFeedList.onNext(it) }
            .subscribe()
        disposables.add(list)
    }

    /**
     * Clearing the pending requests means late replies are never pushed to the subject.
     */
    override fun onCleared() {
        disposables.clear()
    }

    init {
        // Starts the first page as soon as the view model is built, before any view subscribes.
        requestFeedList(0)
    }


    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Refuses any requested class that this view model cannot be assigned to.
            if (!modelClass.isAssignableFrom(UserFeedBackViewModel::class.java))
                throw IllegalArgumentException("Unknown ViewModel class")

            return UserFeedBackViewModel(RepositoryProvider.getUserRepository()) as T
        }
    }
}
