/*
 * Holds profile state for the UI as RxJava subjects. At construction it subscribes to the
 * repository's user, history and VIP streams and to the nickSubject and avatarSubject inputs. Each
 * value goes to a handler object built with this view model. Screens read results through
 * hide()-wrapped observables, and every subscription lives in one CompositeDisposable that
 * onCleared disposes.
 */
package app.framework.common.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.AuthDataRepository
import com.elritix.data.UserDataRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.File
import app.model.User
import app.model.UserVipOwner

class ProfileViewModel(
    repository: UserDataRepository,
    authRepository: AuthDataRepository
) : ViewModel() {
    /**
     * The data-layer classes the constructor takes.
     */
    val userRepository: UserDataRepository = repository
    val authRepository: AuthDataRepository = authRepository

    /**
     * Exposed by signOutResult; as a BehaviorSubject it replays its last value to late
     * subscribers.
     */
    val userRequestSubject: BehaviorSubject<Any> = BehaviorSubject.create<Any>()
    /**
     * Exposed by UUIDLoginResult and, as a BehaviorSubject, replays its latest value the same way.
     */
    val historyRequestSubject: BehaviorSubject<Any> = BehaviorSubject.create<Any>()

    /**
     * Every subscription made in init, updateUserInfo and loginWithUUID is added here, so
     * onCleared stops them all at once.
     */
    val disposables = CompositeDisposable()
    val userSubject: BehaviorSubject<User> = BehaviorSubject.create<User>()
    val nickSubject: PublishSubject<String> = PublishSubject.create<String>()
    val messageSubject: PublishSubject<ProfileEvent> = PublishSubject.create()
    val historySubject: BehaviorSubject<List<User>> = BehaviorSubject.create<List<User>>()
    val vipSubject: BehaviorSubject<UserVipOwner> = BehaviorSubject.create<UserVipOwner>()
    val avatarSubject: BehaviorSubject<File> = BehaviorSubject.create()
    val actionSubject: PublishSubject<Any> = PublishSubject.create()

    init {
        // The stream's values are used only for the handler's side effects, so subscribe() takes
        // no consumer of its own.
        disposables.add(
            userRepository.rxUser()
                .doOnNext { RequestUserHandler(this)(it) }
                .subscribe()
        )

        // Each nickname from nickSubject starts its own update call.
        disposables.add(
            nickSubject.flatMapCompletable {
                // flatMapCompletable merges the calls, so a second nickname does not wait for the
                // first, and they may finish in either order.
                UpdateNickFunction(this)(it)
            }.subscribe()
        )

        disposables.add(
            userRepository.listUserHistory()
                .doOnNext { ObserveHistoryUserHandler(this)(it) }
                .subscribe()
        )

        disposables.add(
            userRepository.getUserVIPDetailInfo()
                .doOnNext { RequestActionHandler(this)(it) }
                .subscribe()
        )

        // doAfterTerminate deletes the file after binding completes or fails, but not when the
        // stream is disposed before it ends.
        disposables.add(
            avatarSubject.flatMapCompletable { file ->
                Completable.wrap(BindAvatarFunction(this)(file)).doAfterTerminate { file.delete() }
            }.subscribe()
        )
    }

    /** Reloads the user from the server; the stored user then reaches userSubject. */
    fun updateUserInfo() {
        // The returned Disposable is tracked so the reload is cancelled if the view model is
        // cleared.
        disposables.add(UpdateUserInfoDisposable(this)())
    }

    /** Fires after an avatar upload completed. */
    fun getAvatarSub(): Observable<Any> = actionSubject.hide()

    /** Fires once the log-out has been done (or failed). */
    fun signOutResult(): Observable<Any> = userRequestSubject.hide()

    /** Fires once the guest (UUID) login after a log-out has finished. */
    fun UUIDLoginResult(): Observable<Any> = historyRequestSubject.hide()

    /**
     * hide() keeps callers from casting back to the subject and pushing events into it.
     */
    fun message(): Observable<ProfileEvent> = messageSubject.hide()

    /** Signs in again as a guest with the signed (timestamp, token) pair. */
    fun loginWithUUID(sign: Pair<Long, String>) {
        // first is passed as the timestamp and second as the token; success and failure each go to
        // their own handler.
        disposables.add(authRepository.bindPhone(sign.first, sign.second)
            .subscribe({ LoginWithUuidSuccessHandler(this)(it) }, { LoginWithUuidErrorHandler(this)(it) }))
    }

    override fun onCleared() {
        // Once disposed, the CompositeDisposable also disposes anything added to it later.
        disposables.dispose()
    }

    class Factory : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // This accepts ProfileViewModel or any supertype of it, such as ViewModel itself; any
            // other class throws.
            if (!modelClass.isAssignableFrom(ProfileViewModel::class.java)) {
                throw IllegalArgumentException("No such ViewModel.")
            }
            // The unchecked cast to T holds because of the check above.
            return ProfileViewModel(
                RepositoryProvider.getUserRepository(),
                RepositoryProvider.getAuthRepository()
            ) as T
        }
    }
}
