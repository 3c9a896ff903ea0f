package app.framework.common.ui.login

import androidx.lifecycle.ViewModel
import app.framework.common.injection.RepositoryProvider
import app.model.Message
import app.model.User
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import resource.Resource

class SocialLoginViewModel : ViewModel() {
    private val repository = lazy { RepositoryProvider.getAuthRepository() }

    private val disposables = CompositeDisposable()
    /**
     * Publish subjects reach only current subscribers; the behavior subjects replay their latest
     * value to late subscribers.
     */
    val loginResults = PublishSubject.create<Resource<Pair<Boolean, String>>>()
    val historyUsers = BehaviorSubject.create<List<User>>()
    val loginErrors = PublishSubject.create<Message>()
    val busyState = BehaviorSubject.create<Boolean>()

    init {
        val userRepositoryLazy = lazy { RepositoryProvider.getUserRepository() }
        // Mirrors every offline queue emission into historyUsers until onCleared disposes the
        // subscription.
        disposables.add(userRepositoryLazy.value.offlineQueue.doOnNext(historyUsers::onNext).subscribe())
    }

    override fun onCleared() {
        // clear() disposes the subscriptions but leaves the container usable.
        disposables.clear()
    }
}
