/*
 * Holds the reset-password flow and runs its repository calls with RxJava. Results are pushed into
 * subjects the screen observes: userInfoSubject mirrors the stored user, sendCodeSubject and
 * successSubject carry results, and errorSubject carries failures as a Message of code and
 * description. Every subscription goes into one CompositeDisposable that onCleared empties.
 */
package app.framework.common.ui.settings.email.resetpwd

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.settings.email.EmailState
import com.elritix.data.AuthDataRepository
import com.elritix.data.UserDataRepository
import com.elritix.common.transform.toResolvedError
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.model.Message
import app.model.User
import app.service.AccountApi
import app.service.OfflineApi

@Suppress("UNCHECKED_CAST")
class ResetPwdViewModel(
    userRepository: UserDataRepository,
    authRepository: AuthDataRepository
) : ViewModel() {

    val userRepository: UserDataRepository = userRepository
    val authRepository: AuthDataRepository = authRepository
    val disposables = CompositeDisposable()
    /**
     * Behavior subjects replay their latest value to each new subscriber; errorSubject is a
     * PublishSubject, so errors sent before anyone subscribes are lost.
     */
    val userInfoSubject = BehaviorSubject.create<User>()
    val sendCodeSubject = BehaviorSubject.create<Message>()
    val errorSubject = PublishSubject.create<Message>()
    val verifyCodeSubject = BehaviorSubject.create<Message>()
    val successSubject = BehaviorSubject.create<Boolean>()
    /**
     * Set to INPUT_EMAIL in init; the activity's back handling returns it there.
     */
    val emailState = MutableLiveData<EmailState>()

    init {
        // Feeds userInfoSubject until onCleared disposes the subscription.
        disposables += userRepository.rxUser()
            .doOnNext { userInfoSubject.onNext(it) }
            .subscribe()
        emailState.value = EmailState.INPUT_EMAIL
    }

    override fun onCleared() {
        // Disposes any request still running, so no result reaches a cleared view model.
        disposables.clear()
        super.onCleared()
    }

    class ViewModelFactory() : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only ResetPwdViewModel or one of its supertypes is accepted; other classes throw.
            if (modelClass.isAssignableFrom(ResetPwdViewModel::class.java)) {
                return ResetPwdViewModel(
                    RepositoryProvider.getUserRepository(),
                    RepositoryProvider.getAuthRepository()
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    fun setEmailPass(email: String, code: String, pwd: String, type: String) {
        // Success goes to successSubject; failure becomes a Message on errorSubject through
        // SetEmailPassDisposable2.
        disposables += authRepository.changePassword(email, code, pwd, type)
            .subscribe({ successSubject.onNext(it) }, { SetEmailPassDisposable2(this)(it) })
    }

    /**
     * Forwards the Message from authRepository.register to sendCodeSubject.
     */
    fun sendBindEmailCode(
        email: String,
        type: String
    ) {
        // Errors are reported through errorSubject, so the chain completes quietly.
        disposables += authRepository.register(email, type)
            .doOnSuccess { sendCodeSubject.onNext(it) }
            .doOnError {
                errorSubject.onNext(
                    Message(
                        toResolvedError(it).code,
                        toResolvedError(it).desc
                    )
                )
            }
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
    }

}
