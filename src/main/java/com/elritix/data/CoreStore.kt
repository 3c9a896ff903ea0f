/*
 * Owns the cache, database and network providers and the signed-in user's in-memory state. During
 * construction it subscribes to the stored user table, so the token, the user record and the
 * network layer follow the first stored account. It also registers an expiry callback that deletes
 * stored users, plus debounced balance and points refresh streams, and keeps every one of these
 * subscriptions in a single CompositeDisposable. clearUserData resets the fields and the network
 * token and deletes the stored users.
 */
package com.elritix.data

import android.content.Context
import app.model.User
import com.elritix.common.network.ApiClient
import com.elritix.common.transform.registerExpiredCallback
import com.elritix.common.transform.RxStore
import com.elritix.data.cache.CacheClient
import com.elritix.data.cache.CacheStore
import com.elritix.data.database.AppDatabaseHolder
import com.elritix.data.database.LocalProvider
import com.elritix.data.network.RemoteProvider
import com.elritix.data.transform.FlowableRefreshBalanceTransformer
import com.elritix.data.transform.FlowableRefreshPointsTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class CoreStore(context: Context, apiClient: ApiClient) {
    internal val cacheStore = CacheStore(CacheClient(context))

    internal val databaseStore = LocalProvider(AppDatabaseHolder(context))

    internal val networkStore = RemoteProvider(apiClient)

    /**
     * Setting this changes userId, which the refresh streams below read on each emission.
     */
    var user: User? = null
    var userBalance: Int = 0

    var userToken: String? = null
    var isMigrated: Boolean = false

    private val disposables = CompositeDisposable()

    init {
        val bus = PublishSubject.create<Pair<String, Any?>>()

        // Mirrors the first stored account's token, user record and balance into the store and the
        // network layer on every emission. An empty account list clears the token and the user.
        val tokenDisposable = databaseStore.db.database.userDao()
                .user()
                .doOnNext {
                    userToken = it.firstOrNull()?.token
                    // The network layer gets an empty string when no account is stored.
                    networkStore.setToken(userToken ?: "")
                    if (it.isEmpty()) user = null else TokenDisposableAction(this)(it.first())
                }
                .ignoreElements()
                .subscribe()
        disposables.addAll(registerExpiredCallback {
            databaseStore.db.database.userDao().deleteAll()
        }, tokenDisposable)

        // The filter drops emissions while no user is set (userId 0), and debounce lets only the
        // last request in a one-second burst reach the balance refresh.
        disposables.add(RxStore.createFlowable(REFRESH_BALANCE) { userId }
                .filter { it > 0 }
                .debounce(1, TimeUnit.SECONDS)
                .compose(FlowableRefreshBalanceTransformer(this))
                .subscribe())

        // Every emission of the vip-info stream cancels a pending balance refresh.
        disposables.add(RxStore.createFlowable(USER_VIP_INFO) { userId }
                .doOnNext { cancelBalanceRefresh() }
                .subscribe())

        disposables.add(RxStore.createFlowable(REFRESH_POINTS) { userId }
                .filter { it > 0 }
                .debounce(1, TimeUnit.SECONDS)
                .compose(FlowableRefreshPointsTransformer(this))
                .subscribe())
    }

    fun clearUserData() {
        userBalance = 0
        user = null
        userToken = null

        networkStore.setToken("")

        databaseStore.db.database.userDao().deleteAll()
        isMigrated = false
    }

    /**
     * Empties the cached catalogs, chapters and paragraph comments of every book the database knows.
     */
    fun clearCache() {
        // Only book ids returned by the chapter table are visited, and for each one the catalog,
        // chapter and paragraph stores are cleared.
        for (bookId in databaseStore.db.database.chapterDao().bookIds()) {
            CacheClient.getCatalogStore(bookId).clearAll()
            CacheClient.getChapterStore(bookId).clearAll()
            CacheClient.getParagraphStore(bookId).clearAll()
        }
    }

    /**
     * Falls back to 0 when no user is set, which the refresh filters treat as signed out.
     */
    val userId: Int get() = user?.id ?: 0

    fun cancelBalanceRefresh() {
        if (user != null) {
            RxStore.invalidate(REFRESH_BALANCE)
        }
    }

    companion object {
        private const val REFRESH_BALANCE = "refresh_balance"
        private const val REFRESH_POINTS = "refresh_points"
        private const val USER_VIP_INFO = "user_detail_vip_info"
    }
}
