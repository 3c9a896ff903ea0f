/*
 * Serializes a list of shelf entries into a JSON sync request and posts it, completing when the
 * call ends.
 */
package com.elritix.data

import com.squareup.moshi.Moshi
import com.elritix.data.network.adapter.RequestBookShelfListModelJsonAdapter
import com.elritix.data.network.request.BookShelfSyncListModel
import com.elritix.data.network.request.BookShelfSyncListModelJsonAdapter
import io.reactivex.CompletableSource
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import shelf.ShelfEntry

internal class MigrationPush(
    private val repository: BookShelfDataRepository,
    private val isFirst: Boolean
) : (Pair<Int, List<ShelfEntry>>) -> CompletableSource {
    override fun invoke(it: Pair<Int, List<ShelfEntry>>): CompletableSource {
        // Only the list half of the pair is sent. The Int half is not read here.
        val model = BookShelfSyncListModel(isFirst, 1, 2, it.second)
        // This adapter is built on a plain Moshi instance and then registered for ShelfEntry.
        val adapter = RequestBookShelfListModelJsonAdapter(Moshi.Builder().build())
        // The second Moshi uses the registered adapter whenever a ShelfEntry appears, including
        // the entries inside the model's list.
        val serializer = Moshi.Builder().add(ShelfEntry::class.java, adapter).build()
        val requestJson = BookShelfSyncListModelJsonAdapter(serializer).toJson(model)
        // The body is labelled as UTF-8 JSON. Both Moshi instances are built again on every call.
        val requestBody = requestJson.toRequestBody("application/json; charset=utf-8".toMediaType())
        // Any response value is ignored, so callers see only success or error.
        return repository.coreStore.networkStore.api
            .syncBookshelf(body = requestBody)
            .ignoreElement()
    }
}
