/*
 * Serializes a VIP preempt info model to JSON with a Moshi-backed adapter and writes it to the
 * cache store. The key embeds the book id, so different books never share an entry.
 */
package com.elritix.data

import com.elritix.data.network.model.VipPreemptInfoModel
import com.elritix.data.network.model.VipPreemptInfoModelJsonAdapter

private class VipPreemptInfoCacheWriter(
    private val repository: VipDataRepository,
    private val bookId: Int
) : (VipPreemptInfoModel) -> Unit {
    override fun invoke(model: VipPreemptInfoModel) {
        val cacheStore = repository.coreStore.cacheStore
        val json = VipPreemptInfoModelJsonAdapter(cacheStore.client.moshi()).toJson(model)
        cacheStore.putString(
            "vip_preempt_info_$bookId",
            json
        )
    }
}
