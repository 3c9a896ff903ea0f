package app.framework.common.ui.profile.nickname

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.profile.ProfileEvent
import app.model.User
import app.model.UserVipOwner
import com.elritix.data.AuthDataRepository
import com.elritix.data.UserDataRepository
import app.service.AuthRepository
import app.service.UserRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class NickViewModel(
    repository: UserDataRepository, authRepository: AuthDataRepository
) : ViewModel() {

    /**
     * The constructor takes the data-layer classes, but they are kept behind the service
     * interfaces.
     */
    private val userRepository: UserRepository = repository
    private val authRepository: AuthRepository = authRepository

    private val requestSubject = BehaviorSubject.create<Any>()
    private val refreshSubject = BehaviorSubject.create<Any>()

    private val disposables = CompositeDisposable()

    /**
     * BehaviorSubjects replay their latest value to new subscribers; the PublishSubjects below
     * deliver only later events.
     */
    val userSubject = BehaviorSubject.create<User>()
    val nickSubject = PublishSubject.create<String>()
    val actionSubject: PublishSubject<ProfileEvent> = PublishSubject.create()
    val historyUsersSubject = BehaviorSubject.create<List<User>>()
    val vipOwnerSubject = BehaviorSubject.create<UserVipOwner>()

    val submitSubject: PublishSubject<Any> = PublishSubject.create()

    init {
        disposables.add(
            userRepository.offlineHistory
                .doOnNext {
                    // Expects a non-empty history; the first entry becomes the current user.
                    userSubject.onNext(it[0])
                }
                .subscribe()
        )

        // Each submitted nickname starts its own update, and the refresh signal fires only once
        // that update completes.
        disposables.add(
            nickSubject.flatMapCompletable { nickName ->
                userRepository.updateUserNickname(nickName).doOnComplete {
                    refreshSubject.onNext(Any())
                }
            }.subscribe()
        )

        disposables.add(
            userRepository.offlineQueue
                .doOnNext {
                    // Both this queue and the offline history write to userSubject, so whichever
                    // emits last sets the current user.
                    userSubject.onNext(it[0].info)
                    historyUsersSubject.onNext(it.map { it.info })
                }
                .subscribe()
        )

        disposables.add(
            userRepository.userVipDetailInfo
                .doOnNext {
                    // Only the button type and bullet screen are passed on; the other event fields
                    // stay null.
                    actionSubject.onNext(ProfileEvent(it.buttonType, null, it.bulletScreen, null))
                    vipOwnerSubject.onNext(it.userVipOwner)
                }
                .subscribe()
        )

        val avatarSubject: BehaviorSubject<Any> = BehaviorSubject.create()
        disposables.add(
            avatarSubject.flatMapCompletable {
                authRepository.refreshToken()
            }.subscribe()
        )
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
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
        // Clearing stops every repository stream above from pushing into the subjects after the
        // ViewModel is gone.
        disposables.clear()
    }
}
