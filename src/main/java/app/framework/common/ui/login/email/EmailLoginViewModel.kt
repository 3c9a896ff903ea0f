package app.framework.common.ui.login.email

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.AuthDataRepository
import io.reactivex.subjects.PublishSubject
import com.elritix.common.transform.toResolvedError
import app.model.Message
import app.service.AccountApi

/**
 * Exposes login results, sent-code messages and sending state as subjects that the screen
 * subscribes to.
 */
class EmailLoginViewModel(
    authRepository: AuthDataRepository
) : ViewModel() {

    private val repository: AuthDataRepository = authRepository

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    val loginResultSubject: io.reactivex.subjects.BehaviorSubject<Message> =
        io.reactivex.subjects.BehaviorSubject.create()

    val codeSentSubject: PublishSubject<Message> = PublishSubject.create()

    val sendingStateSubject: io.reactivex.subjects.BehaviorSubject<Boolean> =
        io.reactivex.subjects.BehaviorSubject.create()

    /** Emits whether it was the account's first login once a code login succeeds. */
    val emailLogin: PublishSubject<Boolean> = PublishSubject.create()

    /** Failed requests, as the server's code and description. */
    val message: PublishSubject<Message> = PublishSubject.create()

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Requests a code with the "login" purpose. Success goes to codeSentSubject; a failure emits
     * false on sendingStateSubject and the error on message. onErrorComplete keeps the error from
     * reaching the subscriber.
     */
    fun sendLoginEmailCode(email: String) {
        disposables.add(
            repository.register(
                email,
                "login"
            ).doOnSuccess { message ->
                codeSentSubject.onNext(message)
            }.doOnError {
                sendingStateSubject.onNext(false)
                message.onNext(it.toMessage())
            }.ignoreElement()
                .onErrorComplete()
                .subscribe()
        )
    }

    /** Signs in with the e-mail and the code sent to it. */
    fun emailCodeLogin(email: String, code: String) {
        disposables.add(
            repository.verifyAccount(email, code)
                .subscribe({ emailLogin.onNext(it) }, { message.onNext(it.toMessage()) })
        )
    }

    private fun Throwable.toMessage(): Message =
        toResolvedError(this).let { Message(it.code, it.desc, it.desc) }

    class Factory : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // This factory builds only EmailLoginViewModel and rejects any other class.
            if (!modelClass.isAssignableFrom(EmailLoginViewModel::class.java)) {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            // The check above ensures T accepts an EmailLoginViewModel, so the cast holds.
            @Suppress("UNCHECKED_CAST")
            return EmailLoginViewModel(
                RepositoryProvider.getAuthRepository()
            ) as T
        }

    }

}
