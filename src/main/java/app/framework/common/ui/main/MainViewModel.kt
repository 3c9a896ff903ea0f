/*
 * Holds the main screen's shared state and exposes it to observers as RxJava subjects, a coroutine
 * flow and LiveData. Calls to refresh feed a debounced pipeline, built in init, that loads the
 * user badge into userBadgeSubject, from which hasNewNotification is derived. fetchDiscoverChannel
 * publishes a channel list to discoverChannelsSubject whether its load succeeds or fails. Every
 * subscription goes into one CompositeDisposable that onCleared disposes, after which no more
 * loads are delivered.
 */
package app.framework.common.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.framework.common.injection.RepositoryProvider

import app.model.AppVersionNew
import app.model.DiscoverChannel
import app.model.DiscoverChannelList
import app.model.UserBadge

import com.elritix.data.SystemLocalDataSource
import com.elritix.data.UserDataRepository

import app.service.AnalyticsTracker
import app.service.OfflineApi

import io.reactivex.Completable
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.internal.operators.observable.ObservableDebounceTimed
import io.reactivex.internal.operators.observable.ObservableFlatMapCompletableCompletable
import io.reactivex.internal.operators.observable.ObservableHide
import io.reactivex.internal.operators.single.SingleDoOnError
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import kotlin.Unit

import kotlinx.coroutines.flow.MutableStateFlow


import io.reactivex.schedulers.Schedulers

import resource.ComponentResource

class MainViewModel(
    repo: SystemLocalDataSource,
    userRepository: UserDataRepository
) : ViewModel() {
    /**
     * The same constructor argument is exposed under two types, one for analytics calls and one
     * for local system data.
     */
    val repository: AnalyticsTracker = repo
    val dataSource: SystemLocalDataSource = repo
    private val userRepository: OfflineApi = userRepository
    private val storeRepository = RepositoryProvider.getStoreRepository()
    /**
     * As a BehaviorSubject it replays the last resource to each new subscriber, so a late observer
     * still gets the current version.
     */
    val appVersionSubject: BehaviorSubject<ComponentResource<AppVersionNew>> =
        BehaviorSubject.create()
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    val userBadgeSubject: BehaviorSubject<UserBadge> =
        BehaviorSubject.create<UserBadge>()
    /** Emits each time a loaded badge reports an unread message. */
    val hasNewNotification: io.reactivex.Observable<Boolean> =
        userBadgeSubject.hide().map { it.message?.show == true }.filter { it }
    private val _rankScroller: PublishSubject<Boolean> = PublishSubject.create()
    private val unitSubject: PublishSubject<Unit> = PublishSubject.create()
    val clickSubject: PublishSubject<Int> = PublishSubject.create()
    val recommendDialogSubject = androidx.lifecycle.MutableLiveData<Int>() // 1 asks for the library recommendation dialog
    val navigationStateFlow = MutableStateFlow(1)
    val _NavigationState: PublishSubject<Boolean> =
        PublishSubject.create()

    val navigationState: ObservableHide<Boolean> =
        ObservableHide(_NavigationState)
    val rankScroller: ObservableHide<Boolean> =
        ObservableHide(_rankScroller)
    val discoverChannelsSubject: BehaviorSubject<List<DiscoverChannel>> =
        BehaviorSubject.create()

    init {
        // Reloads the user badge each time unitSubject settles after emitting.
        val debounced = ObservableDebounceTimed(unitSubject, 1L, TimeUnit.SECONDS, Schedulers.computation())
        // With false here, an inner error would end the whole stream at once, so each inner load
        // swallows its own errors below.
        val source = ObservableFlatMapCompletableCompletable(debounced, { _: Unit ->
            val badgeSource = this.userRepository.getUserBadge()
            @Suppress("UNCHECKED_CAST")
            CompletableFromSingle(SingleDoOnSuccess(badgeSource as io.reactivex.Single<UserBadge>) { badge: UserBadge -> userBadgeSubject.onNext(badge) }).onErrorComplete()
        }, false)
        // The subscription starts at construction and is kept so that onCleared can stop it.
        disposables.add(source.subscribe())
    }

    /**
     * Asks for the user badge again; calls that come close together are folded into one load.
     */
    fun refresh() {
        unitSubject.onNext(Unit)
    }

    override fun onCleared() {
        disposables.dispose()
    }


    /** Set once the login rewards banner has been closed. */
    var receivedLoginRewards = false

    fun updateReceiveLoginRewards() {
        receivedLoginRewards = true
    }

    /** A ranking the rankings tab should select on its next load (rankId of a RankingSelect). */
    var hasPendingRank = false
    var pendingRankId = 0

    var isReady = false
    var showLibraryEdit = false
    private var index = 0
    private var isLoading = false

    /**
     * Each call starts a new load, and overlapping calls publish their results in the order they
     * finish.
     */
    fun fetchDiscoverChannel() {
        // On success the list starts with the fixed ranking and featured channels, followed by the
        // server's channels in their given order.
        val channelSource =
            SingleDoOnSuccess(storeRepository.getChannelList(false)) { channels: DiscoverChannelList ->
                val list = ArrayList<DiscoverChannel>()
                //添加榜单
                list.add(
                    DiscoverChannel(
                        "ranking",
                        "Ranking"
                    )
                )
                list.add(DiscoverChannel("home", "Featured"))
                list.addAll(channels.list)
                discoverChannelsSubject.onNext(list)
            }
        // On failure a two-item fallback of ranking and home is published instead, so observers
        // still receive a list.
        val disposable =
            SingleDoOnError(channelSource) { _: Throwable ->
                discoverChannelsSubject.onNext(
                    listOf(
                            DiscoverChannel(
                                "ranking",
                                "Ranking"
                            ), DiscoverChannel(
                                "home",
                                "Home"
                            )
                    )
                )
            }.subscribe()
        disposables.add(disposable)
    }

    val clickNavigation: ObservableHide<Int>
        get() = ObservableHide(clickSubject)

    /**
     * Finds the index in the last published channel list whose channelId equals
     * repository.getUserId(). It returns 0 when no list has been published yet and -1 when no
     * channel matches.
     */
    fun getRealDiscoverChannelPosition(): Int {
        var position = 0
        discoverChannelsSubject.value?.let {
            position =
                it.indexOfFirst(
                    { channel -> channel.channelId == repository.getUserId() })
        }
        return position
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only MainViewModel is supported, and any other requested class throws
            // IllegalArgumentException.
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
