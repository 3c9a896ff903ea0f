package app.framework.common.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.framework.common.injection.RepositoryProvider

import app.model.AppVersionNew
import app.model.DiscoverChannel
import app.model.DiscoverChannelList
import app.model.UserBadge

import com.elritix.data.RankDataRepository
import com.elritix.data.UserDataRepository

import app.service.AnalyticsTracker
import app.service.OfflineApi

import io.reactivex.internal.operators.completable.e_2
import io.reactivex.internal.operators.completable.f_2
import io.reactivex.internal.operators.observable.ObservableDebounceTimed
import io.reactivex.internal.operators.observable.ObservableFlatMapCompletableCompletable
import io.reactivex.internal.operators.observable.ObservableHide
import io.reactivex.internal.operators.single.c_2
import io.reactivex.internal.operators.single.d_2
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import kotlin.Unit
import kotlin.collections.u_2

import kotlinx.coroutines.flow.MutableStateFlow

import lb.findPosition

import qe.RxSchedulers

import ud.ComponentResource

class MainViewModel(
    repo: RankDataRepository,
    userRepository: UserDataRepository
) : ViewModel() {
    private val repository: AnalyticsTracker = repo
    private val userRepository: OfflineApi = userRepository
    private val storeRepository = RepositoryProvider.getStoreRepository()
    /**
     * A BehaviorSubject hands its latest version resource to each new subscriber, so a late
     * observer still gets the last result.
     */
    val appVersionSubject: BehaviorSubject<ComponentResource<AppVersionNew>> =
        BehaviorSubject.create()
    private val disposables = io.reactivex.disposables.a_2()
    private val userBadgeSubject: BehaviorSubject<UserBadge> =
        BehaviorSubject.create<UserBadge>()
    private val _rankScroller: PublishSubject<Boolean> = PublishSubject.create()
    private val unitSubject: PublishSubject<Unit> = PublishSubject.create()
    private val _clickNavigation: PublishSubject<Int> = PublishSubject.create()
    private val navigationStateFlow = MutableStateFlow(1)
    private val _NavigationState: PublishSubject<Boolean> =
        PublishSubject.create()

    /**
     * ObservableHide exposes the subject only as an observable, so callers cannot emit into it.
     */
    val navigationState: ObservableHide<Boolean> =
        ObservableHide(_NavigationState)
    val rankScroller: ObservableHide<Boolean> =
        ObservableHide(_rankScroller)
    /**
     * Holds the last published channel list; getRealDiscoverChannelPosition reads its current
     * value.
     */
    val discoverChannelsSubject: BehaviorSubject<List<DiscoverChannel>> =
        BehaviorSubject.create()

    init {
        // Reloads the user badge each time unitSubject settles after emitting.
        val debounced = ObservableDebounceTimed(unitSubject, TimeUnit.SECONDS, RxSchedulers.COMPUTATION)
        val source = ObservableFlatMapCompletableCompletable(debounced) { _: Unit ->
            val badgeSource = this.userRepository.syncOffline()
            f_2(e_2(d_2(badgeSource) { badge: UserBadge -> userBadgeSubject.onNext(badge) }))
        }
        disposables.b(source.e())
    }

    override fun onCleared() {
        disposables.e()
    }


    var isReady = false
    private var index = 0
    private var isLoading = false

    fun fetchDiscoverChannel() {
        val channelSource =
            d_2(storeRepository.getChannelList(false)) { channels: DiscoverChannelList ->
                val list = ArrayList<DiscoverChannel>()
                //添加榜单
                list.add(
                    DiscoverChannel(
                        "ranking",
                        "Ranking"
                    )
                )
                // The ranking entry always comes first and the home entry second, ahead of the
                // server's channels, so the positions of these two never depend on the server
                // list.
                list.add(DiscoverChannel("home", "Featured"))
                list.addAll(channels.list)
                discoverChannelsSubject.onNext(list)
            }
        // The Throwable handler publishes only the ranking and home entries, and labels home
        // "Home" rather than "Featured".
        val disposable =
            c_2(channelSource) { _: Throwable ->
                discoverChannelsSubject.onNext(
                    u_2.d(
                        arrayOf(
                            DiscoverChannel(
                                "ranking",
                                "Ranking"
                            ), DiscoverChannel(
                                "home",
                                "Home"
                            )
                        )
                    )
                )
            }.i()
        disposables.b(disposable)
    }

    /**
     * Each call wraps the same subject in a new ObservableHide.
     */
    fun getClickNavigation(): ObservableHide<Int> {
        return ObservableHide(_clickNavigation)
    }

    /**
     * Returns 0 while no channel list has been published. Otherwise it matches channelId against
     * repository.getUserId().
     */
    fun getRealDiscoverChannelPosition(): Int {
        var position = 0
        discoverChannelsSubject.value?.let {
            position =
                findPosition(
                    it,
                    { channel -> channel.channelId == repository.getUserId() })
        }
        return position
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The unchecked cast holds because MainViewModel is assignable to modelClass. Any
            // other class throws.
            if (modelClass.isAssignableFrom(MainViewModel::class.java)) {
                return MainViewModel(
                    RepositoryProvider.getRankRepository(),
                    RepositoryProvider.getUserRepository()
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
