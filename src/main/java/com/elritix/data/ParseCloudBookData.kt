/*
 * Reads a whole HTTP response body as text and parses it into a cloud book data model with the
 * cache client's Moshi instance.
 */
package com.elritix.data

import com.elritix.data.network.model.CloudBookDataModel
import com.elritix.data.network.model.CloudBookDataModelJsonAdapter
import okhttp3.ResponseBody

internal class ParseCloudBookData(private val repository: BookShelfDataRepository) :
    (ResponseBody) -> CloudBookDataModel {
    override fun invoke(it: ResponseBody): CloudBookDataModel {
        // string() reads the body in full. If the JSON is a literal null, the non-null cast throws
        // instead of returning null.
        return CloudBookDataModelJsonAdapter(repository.coreStore.cacheStore.client.moshi())
            .fromJson(it.string()) as CloudBookDataModel
    }
}
