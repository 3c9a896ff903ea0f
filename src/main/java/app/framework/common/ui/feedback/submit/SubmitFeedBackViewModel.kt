/*
 * Holds the state shared with FeedBackSubmitTask: the repository it posts through, the disposables
 * its subscription is added to, and the subject its result message is pushed to. onCleared
 * disposes every tracked subscription. The nested Factory supplies the user repository from
 * RepositoryProvider.
 */
package app.framework.common.ui.feedback.submit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.framework.common.injection.RepositoryProvider

import com.elritix.data.UserDataRepository

import app.service.OfflineApi

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import app.model.Message

class SubmitFeedBackViewModel(
    repository: UserDataRepository,
) : ViewModel() {
    /**
     * The user repository; the submit task calls postFeed on it.
     */
    val repository: UserDataRepository = repository
    val disposables = CompositeDisposable()
    /**
     * A PublishSubject delivers a message only to observers subscribed at the time it is emitted.
     */
    val messageSubject = PublishSubject.create<Message>()

    override fun onCleared() {
        disposables.dispose()
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any class other than this view model, or a superclass of it, falls through to the
            // exception below.
            if (modelClass.isAssignableFrom(SubmitFeedBackViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return SubmitFeedBackViewModel(
                    repository = RepositoryProvider.getUserRepository(),
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
