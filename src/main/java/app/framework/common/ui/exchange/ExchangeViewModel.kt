/*
 * Loads data for the exchange page from two repositories and publishes it on subjects the page
 * observes. User info and the VIP product list go to BehaviorSubjects, so late subscribers get the
 * last value; point ticks and daily rewards use PublishSubjects. init starts the user stream,
 * requests the product list with a Loading state first, and sends one points tick. refresh clears
 * every subscription and repeats the same steps without Loading, so subscribers keep the last list
 * until the new answer arrives. All subscriptions share one CompositeDisposable.
 */
package app.framework.common.ui.exchange

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.errorCode
import app.framework.common.errorDesc
import app.framework.common.errorDesc
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.UserDataRepository
import com.elritix.data.VipDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.model.User
import app.model.UserVIPInfoDetail
import app.model.VipDailyRewards
import resource.Resource
import resource.ResourceState
import app.service.OfflineApi
import app.service.ProfileApi

class ExchangeViewModel(
    repository: UserDataRepository,
    vipRepository: VipDataRepository
) : ViewModel() {

    private val userRepository: OfflineApi = repository
    private val vipRepository: ProfileApi = vipRepository

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        // clear, not dispose, leaves the container usable, which refresh relies on when it adds
        // subscriptions again.
        disposables.clear()
    }

    // Keeps the last answer: the list is asked for in init, and may arrive before the page
    // subscribes.
    val chargeListSubject: io.reactivex.subjects.BehaviorSubject<Resource<UserVIPInfoDetail>> =
        io.reactivex.subjects.BehaviorSubject.create<Resource<UserVIPInfoDetail>>()

    /**
     * Filled by VipDailyRewardsCallback; values sent before anyone subscribes are lost.
     */
    val dailyRewardsSubject: PublishSubject<VipDailyRewards> = PublishSubject.create<VipDailyRewards>()

    val userInfoSubject: io.reactivex.subjects.BehaviorSubject<User> = io.reactivex.subjects.BehaviorSubject.create<User>()

    /**
     * Each value asks, through observerPointsAction, for a refresh of the user's VIP detail.
     */
    val pointsSubject: PublishSubject<Int> = PublishSubject.create<Int>()

    init {
        requestUserInfo()
        requestChargeList(false)
        observerPointsAction()
        // This must follow observerPointsAction, or the tick is sent before anything subscribes
        // and is lost.
        pointsSubject.onNext(1)
    }

    fun refresh() {
        // Stopping the old streams first keeps them from emitting twice alongside the new ones.
        disposables.clear()
        requestUserInfo()
        requestChargeList(true)
        observerPointsAction()
        pointsSubject.onNext(1)
    }

    fun requestChargeList(isRefresh: Boolean) {
        // On refresh no Loading is sent, so the last Success or Error stays current.
        if (!isRefresh) chargeListSubject.onNext(Resource(ResourceState.Loading, null))

        disposables.add(
            vipRepository.getUserVipProductsAll()
                .doOnSuccess { chargeListSubject.onNext(Resource(ResourceState.Success, it)) }
                .doOnError {
                    val code = it.errorCode()
                    val desc = it.errorDesc()
                    // A failure becomes an Error resource with null data instead of ending the
                    // subject.
                    chargeListSubject.onNext(Resource(ResourceState.Error(code, desc), null))
                }
                .subscribe()
        )
    }

    fun observerPointsAction() {
        // Ticks are dropped while no user is cached. Within 300 ms only the first tick passes, so
        // ticks at 0, 100 and 350 ms let through 0 and 350. onErrorComplete keeps a failed refresh
        // from ending the stream, so later ticks still work.
        val disposable = pointsSubject
            .filter { RepositoryProvider.hasCachedUser() }
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .flatMapCompletable { userRepository.refreshUserVIPDetailInfo().ignoreElement().onErrorComplete() }
            .subscribe()
        disposables.add(disposable)
    }

    fun requestUserInfo() {
        val disposable = userRepository.rxUser()
            .doOnNext { userInfo ->
                userInfoSubject.onNext(userInfo)
            }
            .subscribe()
        disposables.add(disposable)
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only ExchangeViewModel or its supertypes can be built; any other class throws.
            if (modelClass.isAssignableFrom(ExchangeViewModel::class.java)) {
                return ExchangeViewModel(
                    RepositoryProvider.getUserRepository(),
                    RepositoryProvider.getVipRepository()
                ) as T
            }
            throw IllegalArgumentException("No such ViewModel.")
        }
    }
}
