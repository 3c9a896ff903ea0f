/*
 * Holds the state of the change-email flow and runs its repository calls with RxJava, reporting
 * results through subjects rather than return values. On creation it mirrors the user stream into
 * userInfoSubject and starts in INPUT_EMAIL. Code requests push to bindEmailCodeSubject,
 * verification pushes to verifyCodeSubject and then loads the user, and resolved failures go to
 * errorSubject. Subscriptions kept in disposables end in onCleared.
 */
package app.framework.common.ui.settings.email.changeemail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.settings.email.EmailState
import app.model.Message
import app.model.User
import com.elritix.data.AuthDataRepository
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import com.elritix.common.transform.toResolvedError

class ChangeEmailViewModel(
    userRepository: UserDataRepository,
    authRepository: AuthDataRepository
) : ViewModel() {
    val userRepository: UserDataRepository = userRepository
    val authRepository: AuthDataRepository = authRepository
    val disposables = CompositeDisposable()

    /**
     * BehaviorSubjects replay their latest item to late subscribers; errorSubject is a
     * PublishSubject, so errors emitted before anyone subscribes are lost.
     */
    val userInfoSubject = BehaviorSubject.create<User>()
    val bindEmailCodeSubject = BehaviorSubject.create<Message>()
    val errorSubject = PublishSubject.create<Message>()
    val verifyCodeSubject = BehaviorSubject.create<Message>()
    val state = MutableLiveData<EmailState>()

    init {
        disposables.add(userRepository.rxUser()
            .doOnNext { userInfoSubject.onNext(it) }
            .subscribe())
        // The starting state is INPUT_EMAIL, which is the value ChangeEmailActivity.onBackPressed
        // checks before letting the screen close.
        state.value = EmailState.INPUT_EMAIL
    }

    fun sendBindEmailCode(email: String, type: String) {
        // The error is sent to errorSubject first, then onErrorComplete turns it into completion,
        // so the subscribe call, which has no error handler, never receives it.
        disposables.add(authRepository.register(email, type)
            .doOnSuccess { bindEmailCodeSubject.onNext(it) }
            .doOnError {
                errorSubject.onNext(Message(toResolvedError(it).code, toResolvedError(it).desc))
            }
            .ignoreElement()
            .onErrorComplete()
            .subscribe())
    }

    /** Asks for a new code for the change of address; the caller subscribes. */
    fun newChangeEmailCode(email: String) = authRepository.register(email, "reset_email")
        .doOnSuccess { bindEmailCodeSubject.onNext(it) }
        .doOnError { errorSubject.onNext(Message(toResolvedError(it).code, toResolvedError(it).desc)) }

    /** Sets the new address with the code, then reloads the user. */
    fun verifyEmailCodeFromChangEmail(email: String, code: String) {
        // A failure in either the uploadAvatar call or getUserInfo reaches the error callback; the
        // loaded user itself is discarded by the empty success callback.
        disposables.add(authRepository.uploadAvatar(email, code, "reset_email")
            .doOnSuccess { VerifyEmailCodeDisposable1(this)(it) }
            .flatMap { VerifyEmailCodeDisposable3(this)(it) }
            .subscribe({}, { VerifyEmailCodeDisposable2(this)(it) }))
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    class ViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any other requested class throws instead of being built.
            return if (modelClass.isAssignableFrom(ChangeEmailViewModel::class.java)) {
                ChangeEmailViewModel(
                    RepositoryProvider.getUserRepository(),
                    RepositoryProvider.getAuthRepository()
                ) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
