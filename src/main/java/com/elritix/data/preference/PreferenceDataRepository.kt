/*
 * Backs PreferenceRepository with a PreferenceStore. Preference reads and saves go to the remote
 * API, and the chosen tag list is cached locally as JSON. Each network call maps its raw response
 * into an app model and is then composed with SingleErrorResolver.
 */
package com.elritix.data.preference

import app.model.Message

import com.squareup.moshi.Types
import com.elritix.common.transform.*
import com.elritix.data.preference.network.model.PrefersItemModel
import com.elritix.data.preference.network.model.PrefersModel
import com.elritix.data.preference.network.model.ReadPrefersModel
import com.elritix.data.preference.network.model.SectionsModel

import cd.PreferenceRepository

import dd.PreferItem
import entity.Prefer
import dd.ReadingPreferResponse

import io.reactivex.Single

import preferences.CacheTimestamps

import commonmapper.ImageMapper

class PreferenceDataRepository(val store: PreferenceStore) : PreferenceRepository {
    override fun cachePrefersList(list: MutableList<PreferItem>) {
        // Shadows the parameter, so only tagValue and tagType of each item reach the cache.
        val list = list.map { PrefersItemModel(it.tagValue, it.tagType) }
        // Stored as a JSON array under the "prefers_list" key
        val json = store.cache.client.serializer
            .adapter<List<PrefersItemModel>>(Types.newParameterizedType(List::class.java,
                PrefersItemModel::class.java))
            .toJson(list)
        // The JSON string comes from an adapter built for a parameterized List type, because the
        // element type is erased at runtime.
        CacheTimestamps.getInstance().putString("prefers_list", json)
    }

    fun saveUserPrefers(sex: Int, select: ArrayList<PreferItem>): Single<Message> {
        // Each selected item is reduced to its tagValue and tagType before it is sent along with
        // the sex value.
        return store.remote.api.saveUserPrefers(PrefersModel(1, sex, select.map { PrefersItemModel(it.tagValue,
            it.tagType) }))
            .map { ImageMapper.toMessage(it) }
            .compose(SingleErrorResolver())
    }

    override fun getUserReadingPrefers(sectionId: Int): Single<ReadingPreferResponse> {
        // The single section id is wrapped in a one-element array. Each returned entry keeps only
        // its class id, class name and checked flag.
        return store.remote.api.getUserReadingPrefers(SectionsModel(intArrayOf(sectionId)))
            .map { t ->
                ReadingPreferResponse(t.list.map { Prefer(it.classId, it.className, it.isChecked) })
            }
            .compose(SingleErrorResolver())
    }

    fun saveUserReadingPrefers(prefers: IntArray): Single<Message> {
        return store.remote.api.saveUserReadingPrefers(ReadPrefersModel(prefers))
            .map { ImageMapper.toMessage(it) }
            .compose(SingleErrorResolver())
    }
}
