/*
 * Serializes the splash model to JSON with its generated Moshi adapter and saves it in the cache
 * store under a language and user key, e.g. "en:splash:42" for language "en" and user 42.
 */
package com.elritix.data

import com.elritix.data.network.model.SplashModel
import com.elritix.data.network.model.SplashModelJsonAdapter

internal class RecommendDataRepositoryFetchSplashRecommend1(private val repository: RecommendDataRepository) :
    Function1<SplashModel, Unit> {
    override fun invoke(p1: SplashModel) {
        with(repository.coreStore.cacheStore) {
            val userId = repository.coreStore.userId
            val key = "${getLanguage()}:splash:$userId"
            val data = SplashModelJsonAdapter(client.moshi()).toJson(p1)
            putString(key = key, data = data)
        }
    }
}
