/*
 * Parses a response body holding a JSON array into a list of cloud book models, using the cache
 * client's Moshi.
 */
package com.elritix.data

import cloud.CloudBookModel
import com.squareup.moshi.Types
import okhttp3.ResponseBody

internal class ParseCloudBookModelList(private val repository: BookShelfDataRepository) :
    (ResponseBody) -> List<CloudBookModel> {
    override fun invoke(it: ResponseBody): List<CloudBookModel> {
        // The element type has to be spelled out because List::class alone loses CloudBookModel to
        // erasure.
        val type = Types.newParameterizedType(List::class.java, CloudBookModel::class.java)
        // A JSON null result becomes an empty list, so callers always get a list.
        return repository.coreStore.cacheStore.client.moshi()
            .adapter<List<CloudBookModel>>(type).fromJson(it.string())
            ?: emptyList()
    }
}
