/*
 * Keeps account-centre state for a screen in Rx subjects that are fed by repository streams. The
 * init block subscribes to the user stream, the user history and a throttled refresh trigger, then
 * fires the act operation and system warn requests once. Every subscription made here goes into
 * disposables, which onCleared disposes. Behavior subjects replay their latest value to late
 * subscribers, while the publish subjects deliver only to current ones. The consumer classes in
 * this package write motion menu and share info results into these subjects, and Factory builds
 * the model from RepositoryProvider.
 */
package app.framework.common.ui.mine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.framework.common.injection.RepositoryProvider
import com.elritix.common.transform.toResolvedError

import app.model.MotionMenu
import app.model.User
import app.model.ShareInfo2
import app.model.ActOperationList

import com.elritix.data.BenefitsDataRepository
import com.elritix.data.ProfileDataRepository
import com.elritix.data.SystemLocalDataSource
import com.elritix.data.UserDataRepository
import com.elritix.domain.model.ActOperation

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import resource.ComponentResource
import resource.ResourceState

import android.text.format.DateUtils

import java.util.concurrent.TimeUnit

class AccountCenterViewModel(
    private val repository: UserDataRepository,
    private val benefitsRepository: BenefitsDataRepository,
    private val systemRepository: SystemLocalDataSource,
    val profileRepo: ProfileDataRepository
) : ViewModel() {

    val disposables = CompositeDisposable()


    /**
     * Replays the latest user to new subscribers and is fed from rxUser in init.
     */
    val userInfoSubject = BehaviorSubject.create<User>()
    val historyUsersSubject = BehaviorSubject.create<List<User>>()
    /**
     * Each onNext is a request to refresh user info; init filters and throttles these requests
     * before calling getUserInfo.
     */
    val balanceActionSubject = PublishSubject.create<Int>()
    var balanceDisposable: ConsumerSingleObserver<Int>? = null
    val actOperationSubject = BehaviorSubject.create<ActOperationList>()
    val actOperationResultSubject =
        BehaviorSubject.create<ComponentResource<ActOperation>>()
    val shareInfoSubject =
        PublishSubject.create<ComponentResource<ShareInfo2>>()


    /**
     * Starts as RepositoryProvider.getUserCount() and is then overwritten with each differing user
     * id. A first user whose id equals this starting value therefore triggers no extra
     * requestActOperation.
     */
    var balance = RepositoryProvider.getUserCount()
    val motionMenuSubject = BehaviorSubject.create<List<MotionMenu>>()

    init {
        repository.rxUser().doOnNext { user ->
            userInfoSubject.onNext(user)
            // Reload the operations whenever the signed-in user changes
            if (user.id != balance) {
                balance = user.id
                requestActOperation()
            }
        }.subscribe().apply {
            disposables.add(this)
        }

        // The count check runs on every emission, so triggers pass only while getUserCount() is
        // above zero. throttleFirst keeps the first trigger in each 300 ms window, so triggers at
        // 0, 100 and 350 ms let through 0 and 350.
        val topicObservable =
            balanceActionSubject.filter { RepositoryProvider.getUserCount() > 0 }
                .throttleFirst(300, TimeUnit.MILLISECONDS)


        topicObservable.flatMapCompletable {
            // The fetched user is discarded, and onErrorComplete swallows failures, so one failed
            // refresh does not terminate the trigger stream.
            repository.getUserInfo().ignoreElement().onErrorComplete()
        }.subscribe()
            .apply {
                disposables.add(this)
            }

        repository.listUserHistory().doOnNext {
            historyUsersSubject.onNext(
                it
            )
        }.subscribe()
            .apply {
                disposables.add(this)
            }


        // This request runs unconditionally, and the doOnNext above may run it again whenever a
        // user id differs from balance.
        requestActOperation()
        requestSystemWarn()
    }

    public override fun onCleared() {
        disposables.dispose()
    }


    fun requestActOperation() {

        // Errors are only printed, so actOperationSubject keeps its last good value after a
        // failure.
        benefitsRepository.requestActOperation(19).subscribe({
            actOperationSubject.onNext(it)
        }, {
            it.printStackTrace()
        }).apply { disposables.add(this) }


    }

    fun requestSystemWarn() {
        systemRepository.let {
            // Runs only when tracking is on and getSessionTime() is not today; success and error
            // both land in actOperationResultSubject, errors with null data.
            if (it.isTracking() && !DateUtils.isToday(it.getSessionTime())) {
                it.createEvent().doOnSuccess { operation ->
                    actOperationResultSubject.onNext(ComponentResource(ResourceState.Success, operation))
                }.doOnError { error ->
                    val exception = toResolvedError(error)
                    actOperationResultSubject.onNext(
                        ComponentResource(ResourceState.Error(exception.code, exception.desc), null)
                    )
                }.subscribe().apply { disposables.add(this) }
            }
        }
    }


    /**
     * Requests the user-centre motion menu; MotionMenuConsumer publishes it to motionMenuSubject.
     */
    fun getUserCenterMotionMenu() {
        // The emitted list reaches MotionMenuConsumer through ConsumerWrapper, while errors are
        // only printed.
        repository.syncOffline().subscribe(
            ConsumerWrapper(0, MotionMenuConsumer(this)),
            ConsumerWrapper<Throwable>(1) { it.printStackTrace() }
        ).apply { disposables.add(this) }
    }

    /**
     * Alias that runs the same request as getUserCenterMotionMenu.
     */
    fun requestUserCenterMenu() = getUserCenterMotionMenu()

    /** True while an account is signed in (user identity 2); a guest (identity 1) is not. */
    val signedUser: Boolean
        get() = RepositoryProvider.isVipUser()

    /**
     * Requests the share info; the success and error consumers publish it to shareInfoSubject.
     */
    fun requestShareInfo() {
        // The subscription sits in disposables, so a response arriving after onCleared is not
        // published.
        profileRepo.getShareInfo(2, 0).subscribe(
            ConsumerWrapper(0, ShareInfoSuccessConsumer(this)),
            ConsumerWrapper(1, ShareInfoErrorConsumer(this))
        ).apply { disposables.add(this) }
    }


    class Factory() : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(
            modelClass: Class<T>
        ): T {
            // The cast is unchecked because T is erased, but isAssignableFrom admits only classes
            // that an AccountCenterViewModel instance can be assigned to.
            @Suppress("UNCHECKED_CAST")
            return if (modelClass.isAssignableFrom(AccountCenterViewModel::class.java)) {
                // getRankRepository() supplies the SystemLocalDataSource argument.
                AccountCenterViewModel(
                    RepositoryProvider.getUserRepository(),
                    RepositoryProvider.getBenefitsRepository(),
                    RepositoryProvider.getRankRepository(),
                    RepositoryProvider.getProfileRepository()
                ) as T
            } else {
                // Any other requested class is rejected.
                throw IllegalArgumentException("No such ViewModel.")
            }
        }
    }

}
