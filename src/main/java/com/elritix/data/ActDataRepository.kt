/*
 * Caches promotional activity data per user and language and reads popup activities from the
 * network API and the local database. A splash operation is turned into JSON in the cache store.
 * Popup lists are saved when they arrive and then mapped to domain objects. A single popup is
 * inserted on an IO thread. The cache key is built from the cache store's language and the core
 * store's user id.
 */
package com.elritix.data

import com.elritix.data.network.model.ActOperationModel
import com.elritix.data.network.model.ActOperationModelJsonAdapter
import com.elritix.domain.model.ActOperation
import app.model.PopupAct
import preferences.CacheTimestamps
import app.service.ActionHandler

class ActDataRepository(val coreStore: CoreStore) : ActionHandler {

    override fun recordOperation(act: ActOperation) {
        val cacheStore = coreStore.cacheStore
        val model = act.run {
            // Each domain field is copied one to one into the network model so the Moshi adapter
            // below can serialize it.
            ActOperationModel(
                id = id,
                title = title,
                desc = desc,
                url = url,
                groupId = groupId,
                startTime = startTime,
                endTime = endTime,
                updateTime = updateTime,
                popPosition = popPosition,
                popType = popType,
                popRelationId = popRelationId,
                image = image,
                cancelRect = cancelRect,
                confirmRect = confirmRect,
                type = type
            )
        }
        val userId = coreStore.userId
        val language = cacheStore.getLanguage()
        // For language "en" and user 42 the key is "en:act_splash:42", so each user and language
        // pair has its own entry.
        val key = "$language:act_splash:$userId"
        val json = ActOperationModelJsonAdapter(cacheStore.client.moshi()).toJson(model)
        cacheStore.putString(key, json)
        cacheStore.putLong(System.currentTimeMillis(), "$language:$key:time")
    }

    override fun clearActivities() {
        val cacheStore = coreStore.cacheStore
        val userId = coreStore.userId
        val language = cacheStore.getLanguage()
        // Must match the key built in recordOperation or the entry is never found.
        val key = "$language:act_splash:$userId"
        // A blank stored value, including the "" default for a missing key, means nothing was
        // recorded, so no timestamp is removed.
        if (!cacheStore.getString(key, "").isBlank()) {
            CacheTimestamps.getInstance().remove(key)
        }
    }

    fun fetchPopupActs() = run {
        val acts = coreStore.networkStore.api.getPopupList()
        val onSuccess = SavePopupActs(this@ActDataRepository)
        // SavePopupActs runs as a success side effect before the mapping, so the list is saved
        // before subscribers receive domain objects.
        val saved = io.reactivex.internal.operators.single.SingleDoOnSuccess(acts) { onSuccess.invoke(it) }
        val toDomain = PopupActListMapper
        io.reactivex.internal.operators.single.SingleMap(saved) { toDomain.invoke(it) }
    }

    override fun getActivities(position: Int) = run {
        val acts = coreStore.databaseStore.db.database.popupActDao().queryPopupActs(position)
        val toDomain = PopupActEntityMapper
        io.reactivex.internal.operators.flowable.FlowableMap(acts) { toDomain.invoke(it) }
    }

    override fun saveActivity(popupAct: PopupAct) {
        // The returned Disposable is dropped, so callers get no completion or error signal from
        // the insert.
        io.reactivex.internal.operators.completable.CompletableFromAction(InsertPopupActRunnable(this, popupAct))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe()
    }
}
