package app.framework.common.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.AuthDataRepository
import com.elritix.data.UserDataRepository
import domain.AuthRepository
import domain.UserRepository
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
     * The constructor takes the data-layer classes, but this model exposes them only through the
     * domain interfaces.
     */
    val repository: UserRepository = repository
    val authRepository: AuthRepository = authRepository

    val userRequestSubject: BehaviorSubject<Any> = BehaviorSubject.create<Any>()
    val historyRequestSubject: BehaviorSubject<Any> = BehaviorSubject.create<Any>()

    val disposables = CompositeDisposable()
    /**
     * A BehaviorSubject replays the latest user, so a screen that subscribes later still gets the
     * current value at once.
     */
    val userSubject: BehaviorSubject<User> = BehaviorSubject.create<User>()
    val nickSubject: PublishSubject<String> = PublishSubject.create<String>()
    val messageSubject: PublishSubject<PageState> = PublishSubject.create()
    val historySubject: BehaviorSubject<List<User>> = BehaviorSubject.create<List<User>>()
    val vipSubject: BehaviorSubject<UserVipOwner> = BehaviorSubject.create<UserVipOwner>()
    val avatarSubject: BehaviorSubject<File> = BehaviorSubject.create()
    val actionSubject: PublishSubject<Any> = PublishSubject.create()

    init {
        disposables.add(
            repository.getUser()
                .doOnNext { userSubject.onNext(it) }
                .subscribe()
        )

        // Each nickname from nickSubject starts its own updateUser call. Only the nickname carries
        // input; the other arguments are fixed values.
        disposables.add(
            nickSubject.flatMapCompletable {
                authRepository.updateUser(
                    it,
                    0,
                    "",
                    "",
                    0.0,
                    0.0
                )
            }.subscribe()
        )

        disposables.add(
            repository.getHistoryUsers()
                .doOnNext { historySubject.onNext(it) }
                .subscribe()
        )

        disposables.add(
            repository.getAction()
                .doOnNext { actionSubject.onNext(it) }
                .subscribe()
        )

        // doAfterTerminate deletes the avatar file whether the upload completes or fails, so the
        // file is used once only.
        disposables.add(
            avatarSubject.flatMapCompletable { file ->
                authRepository.bindAvatar(file).doAfterTerminate { file.delete() }
            }.subscribe()
        )
    }

    /**
     * This stops the repository streams and the nickname and avatar pipelines along with this
     * model.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    class Factory : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The check accepts ProfileViewModel or any of its supertypes. Any other class throws.
            if (!modelClass.isAssignableFrom(ProfileViewModel::class.java)) {
                throw IllegalArgumentException("No such ViewModel.")
            }
            // This unchecked cast holds because of the check above.
            return ProfileViewModel(
                RepositoryProvider.getUserRepository(),
                RepositoryProvider.getAuthRepository()
            ) as T
        }
    }
}
