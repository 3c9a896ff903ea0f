/*
 * Runs social sign-ins against the auth repository, publishes their progress on loginResults, and
 * mirrors the user history list into historyUsers. Each doXLogin method passes a repository Single
 * and a provider tag to signIn, which emits Loading first and then Success or Error. Every
 * subscription is held in one CompositeDisposable, which is cleared in onCleared.
 */
package app.framework.common.ui.login

import androidx.lifecycle.ViewModel
import app.framework.common.injection.RepositoryProvider
import app.model.Message
import app.model.User
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import resource.Resource
import resource.ResourceState

class SocialLoginViewModel : ViewModel() {
    /**
     * The auth repository is resolved on the first login call, not at construction.
     */
    private val repository = lazy { RepositoryProvider.getAuthRepository() }

    private val disposables = CompositeDisposable()
    /**
     * A PublishSubject keeps no past values, so a screen must subscribe before a login starts or
     * it will miss the Loading state.
     */
    val loginResults = PublishSubject.create<Resource<Pair<Boolean, String>>>()
    /**
     * Replays the latest history list to each new subscriber.
     */
    val historyUsers = BehaviorSubject.create<List<User>>()
    val loginErrors = PublishSubject.create<Message>()
    val busyState = BehaviorSubject.create<Boolean>()

    init {
        val userRepositoryLazy = lazy { RepositoryProvider.getUserRepository() }
        // The user repository is resolved at once here, and the subscription stays live until
        // onCleared.
        disposables.add(userRepositoryLazy.value.listUserHistory().doOnNext(historyUsers::onNext).subscribe())
    }

    fun doFacebookLogin(token: String) = signIn(repository.value.setAutoLogin(token, true), "facebook")

    fun doGoogleLogin(token: String) = signIn(repository.value.sendCode(token, true), "google")

    fun doLineLogin(token: String) = signIn(repository.value.updateAccount(token, 1, true), "line")

    /**
     * Emits Loading, then Success with (first login, login type) or the Error; the login type is
     * carried in every state so the screen can report it.
     */
    private fun signIn(request: Single<Boolean>, loginType: String) {
        loginResults.onNext(Resource(ResourceState.Loading, false to loginType))
        // No scheduler is set here, so both callbacks run on whatever thread the Single emits on.
        disposables.add(request.subscribe(
            { loginResults.onNext(Resource.success(it to loginType)) },
            { loginResults.onNext(Resource(ResourceState.Error(it), false to loginType)) }
        ))
    }

    override fun onCleared() {
        disposables.clear()
    }
}
