/*
 * Holds the current step of the e-mail flow and runs its network calls, reporting results through
 * Rx subjects. stateLiveData starts at INPUT_EMAIL. sendBindEmailCode, verifyEmailCode and
 * setEmailPass each make one repository call. Each pushes its result to codeResultSubject,
 * verifyResultSubject or setPassResultSubject, and any failure to errorSubject as a Message of
 * code and description. Every subscription goes into one CompositeDisposable, which is disposed in
 * onCleared.
 */
package app.framework.common.ui.settings.email.bindemail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.settings.email.EmailState
import com.elritix.data.AuthDataRepository
import com.elritix.data.UserDataRepository
import com.elritix.common.transform.toResolvedError
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.model.Message
import app.model.User

class BindEmailViewModel(
    val userRepository: UserDataRepository,
    val authRepository: AuthDataRepository
) : ViewModel() {
    private val disposables = CompositeDisposable()

    /**
     * A BehaviorSubject, so a late subscriber still gets the latest user sent by rxUser.
     */
    val userInfoSubject = BehaviorSubject.create<User>()

    val codeResultSubject = BehaviorSubject.create<Message>()
    /**
     * A PublishSubject: errors reach only current subscribers and are not replayed to later ones.
     */
    val errorSubject = PublishSubject.create<Message>()
    /**
     * Typed Any because it receives a Message on the reset path and a User on the bind path.
     */
    val verifyResultSubject = BehaviorSubject.create<Any>()
    val setPassResultSubject = PublishSubject.create<Boolean>()


    val emailSubject = BehaviorSubject.create<String>()
    val stateLiveData = MutableLiveData<EmailState>()
    init {
        //监听用户状态信息
        disposables.add(
            userRepository.rxUser()
                .doOnNext { userInfoSubject.onNext(it) }
                .subscribe()
        )
        // Set in init, so the first observer already sees INPUT_EMAIL.
        stateLiveData.value = EmailState.INPUT_EMAIL
    }

    fun sendBindEmailCode(
        email: String,
        type: String
    ) {
        // A failure is first turned into a Message on errorSubject. onErrorComplete then swallows
        // it, so the subscription never reaches an error handler.
        disposables.add(
            authRepository.register(email, type)
                .doOnSuccess { codeResultSubject.onNext(it) }
                .doOnError { errorSubject.onNext(Message(toResolvedError(it).code, toResolvedError(it).desc)) }
                .ignoreElement()
                .onErrorComplete()
                .subscribe()
        )
    }

    /**
     * Checks the code. The reset types only check it (the password is set next); bind and change
     * e-mail set the address with it and then reload the user.
     */
    fun verifyEmailCode(email: String, type: String, code: String) {
        // Only "reset_pass" and "retrieve_pass" take this path. Every other type, "bind" included,
        // takes the else branch.
        val request = if (type == "reset_pass" || type == "retrieve_pass") {
            authRepository.resetPassword(email, type, code).doOnSuccess { ChangeEmailVerifyConsumer(this)(it) }.ignoreElement()
        } else {
            // Once the code checks out, the Message is dropped and getUserInfo's User is what
            // reaches verifyResultSubject.
            authRepository.uploadAvatar(email, code, type).flatMap { VerifyEmailCodeMapper(this)(it) }
                .doOnSuccess { VerifyEmailCodeSuccessConsumer(this)(it) }.ignoreElement()
        }
        // Errors from either path go to errorSubject. The success handler is empty because results
        // are already pushed in doOnSuccess.
        disposables.add(request.subscribe({}, { VerifyEmailCodeErrorConsumer(this)(it) }))
    }

    fun setEmailPass(email: String, code: String, pwd: String, type: String) {
        // The Boolean result goes straight to setPassResultSubject, and errors to errorSubject.
        disposables.add(
            authRepository.changePassword(email, code, pwd, type)
                .subscribe({ setPassResultSubject.onNext(it) }, { SetEmailPassErrorConsumer(this)(it) })
        )
    }

    override fun onCleared() {
        disposables.dispose()
    }

    class BindEmailViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only BindEmailViewModel or one of its supertypes can be built. Any other class
            // throws.
            if (modelClass.isAssignableFrom(BindEmailViewModel::class.java)) {
                val userRepository = RepositoryProvider.getUserRepository()
                val verifyEmailApi = RepositoryProvider.getAuthRepository()
                @Suppress("UNCHECKED_CAST")
                return BindEmailViewModel(
                    userRepository,
                    verifyEmailApi,
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
