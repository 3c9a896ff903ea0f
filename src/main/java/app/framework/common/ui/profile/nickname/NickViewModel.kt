/*
 * Holds the nickname screen's state in Rx subjects and, when built, connects repository streams to
 * them. The init block subscribes to the user history, the stored user, the VIP detail stream, the
 * nickname stream and a local avatar stream. It forwards each emission either to userSubject or to
 * a handler or function object that is given this view model. Every subscription is kept in
 * disposables until onCleared. Factory builds the view model from RepositoryProvider's user and
 * auth repositories.
 */
package app.framework.common.ui.profile.nickname

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.profile.ProfileEvent
import app.model.User
import app.model.UserVipOwner
import com.elritix.data.AuthDataRepository
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class NickViewModel(
    repository: UserDataRepository, authRepository: AuthDataRepository
) : ViewModel() {

    /**
     * The data-layer classes the constructor takes.
     */
    val userRepository: UserDataRepository = repository
    val authRepository: AuthDataRepository = authRepository

    val requestSubject = BehaviorSubject.create<Any>()
    val refreshSubject = BehaviorSubject.create<Any>()

    private val disposables = CompositeDisposable()

    val userSubject = BehaviorSubject.create<User>()
    val nickSubject = PublishSubject.create<String>()
    val actionSubject: PublishSubject<ProfileEvent> = PublishSubject.create()
    val historyUsersSubject = BehaviorSubject.create<List<User>>()
    val vipOwnerSubject = BehaviorSubject.create<UserVipOwner>()

    val submitSubject: PublishSubject<Any> = PublishSubject.create()

    init {
        disposables.add(
            userRepository.listUserHistory()
                .doOnNext {
                    // Each history list the repository emits sets the current user to the first
                    // entry of that list.
                    userSubject.onNext(it[0])
                }
                .subscribe()
        )

        // Each submitted nickname starts its own update; UpdateNickFunction reports the result on
        // actionSubject and turns a refusal into an ErrorEvent, so later nicknames are still sent.
        disposables.add(
            nickSubject.flatMapCompletable { nickName ->
                UpdateNickFunction(this)(nickName)
            }.subscribe()
        )

        disposables.add(
            userRepository.rxUser()
                .doOnNext {
                    // Both the stored user and the history write to userSubject, so whichever
                    // emits last sets the current user.
                    RequestUserHandler(this)(it)
                }
                .subscribe()
        )

        // Each VIP detail emission goes to a new RequestActionHandler, which is given this view
        // model.
        disposables.add(
            userRepository.getUserVIPDetailInfo()
                .doOnNext {
                    RequestActionHandler(this)(it)
                }
                .subscribe()
        )

        val avatarSubject: BehaviorSubject<java.io.File> = BehaviorSubject.create()
        disposables.add(
            avatarSubject.flatMapCompletable {
                BindAvatarFunction(this)(it)
            }.subscribe()
        )
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts supertypes of NickViewModel, such as ViewModel itself.
            // The unchecked cast at the return still holds because a NickViewModel is what gets
            // returned.
            if (!modelClass.isAssignableFrom(NickViewModel::class.java)) {
                throw IllegalArgumentException("No such ViewModel.")
            }

            return NickViewModel(
                RepositoryProvider.getUserRepository(),
                RepositoryProvider.getAuthRepository()
            ) as T
        }
    }

    override fun onCleared() {
        // clear() disposes every subscription made in init. Unlike dispose(), it leaves the
        // composite usable, although the shown code adds nothing after construction.
        disposables.clear()
    }
}
