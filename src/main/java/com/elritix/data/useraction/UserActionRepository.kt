/*
 * Fetches user-action dialog configuration and per-position page data from the remote API, and
 * turns each response into domain maps that keep the response's key order. It also records and
 * observes per-id dialog show times in the local database. All remote and local access goes
 * through the shared store, and remote results pass through ResolvedErrors.resolving before they
 * are mapped.
 */
package com.elritix.data.useraction

import com.elritix.common.transform.ResolvedErrors
import hd.UserActionDataSource
import app.useraction.UserActionDialogData
import app.useraction.UserActionDialogTime
import app.useraction.UserActionPop
import app.useraction.UserActionPopActionDetail
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import vc.UserActionPopActionDetailMapper
import wc.UserActionApi

class UserActionRepository(val store: UserActionStore) : UserActionDataSource {

    /**
     * Has no override modifier, so it is not part of the data source interface and can be called
     * only on this class.
     */
    fun getUserActionDialogData(): Single<UserActionDialogData> {
        return ResolvedErrors.resolving(
            store.remote.apiClient.create(UserActionApi::class.java).getUserActionDialogData()
        )
            .map { model ->
                val mPops = LinkedHashMap<String, UserActionPop>(model.pops.size)
                // The copy has two levels: each pop keeps its runtime and gets its own ordered map
                // of mapped action details. An empty pops map yields dialog data with an empty
                // map.
                for ((key, value) in model.pops) {
                    val mActionDetails = LinkedHashMap<String, UserActionPopActionDetail>(value.actions.size)
                    for ((aKey, aValue) in value.actions) {
                        mActionDetails[aKey] = UserActionPopActionDetailMapper.map(aValue)
                    }
                    mPops[key] = UserActionPop(value.runtime, mActionDetails.toMutableMap())
                }
                UserActionDialogData(model.expireTime, mPops.toMutableMap())
            }
    }

    /**
     * Uses the same per-entry mapping as above, flattened to one level for a single pop position;
     * an empty response gives an empty map.
     */
    override fun getUserActionDialogPageData(popPosition: String): Single<Map<String, UserActionPopActionDetail>> {
        return ResolvedErrors.resolving(
            store.remote.apiClient.create(UserActionApi::class.java).getUserActionDialogPageData(popPosition)
        )
            .map { model ->
                val mItems = LinkedHashMap<String, UserActionPopActionDetail>(model.size)
                for ((key, value) in model) {
                    mItems[key] = UserActionPopActionDetailMapper.map(value)
                }
                mItems.toMutableMap()
            }
    }

    /**
     * Because subscribeOn comes after doOnSubscribe, the save before the read also runs on the io
     * scheduler, not on the caller's thread.
     */
    override fun getUserActionDialogPageShowTime(id: Int): Flowable<UserActionDialogTime> {
        return store.local.factory.database.userActionDao().getShowTime(id)
            // Makes sure a record for this id exists before reading it
            .doOnSubscribe { store.local.saveUserActionDialogPageShowTime(id, 0) }
            .map { entity -> UserActionDialogTime(entity.id, entity.showTime) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Truncates milliseconds to whole seconds, so 1,700,000,000,999 ms becomes 1,700,000,000; the
     * Int holds values only up to 2,147,483,647.
     */
    override fun saveUserActionDialogPageShowTime(id: Int) {
        // Show time is stored in seconds
        store.local.saveUserActionDialogPageShowTime(id, (System.currentTimeMillis() / 1000L).toInt())
    }
}
