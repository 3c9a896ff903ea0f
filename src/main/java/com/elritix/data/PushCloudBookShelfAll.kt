/*
 * Sends the user's shelf entries to the server as a sync request tagged with a section, and
 * returns the server's resulting list of cloud books.
 */
package com.elritix.data

import cloud.CloudBookModel
import com.squareup.moshi.Moshi
import com.elritix.data.network.adapter.RequestBookShelfListModelJsonAdapter
import com.elritix.data.network.request.BookShelfSyncListModel
import com.elritix.data.network.request.BookShelfSyncListModelJsonAdapter
import io.reactivex.SingleSource
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import shelf.ShelfEntry

internal class PushCloudBookShelfAll(
    private val repository: BookShelfDataRepository,
    private val isFirst: Boolean,
    private val section: String
) : (Pair<Int, List<ShelfEntry>>) -> (SingleSource<out List<CloudBookModel>>) {
    override fun invoke(it: Pair<Int, List<ShelfEntry>>): SingleSource<out List<CloudBookModel>> {
        // Named arguments keep each field correct regardless of parameter order. Here
        // hidden is 0 and mode is 2, and the section is sent along.
        val model = BookShelfSyncListModel(
            hidden = 0,
            mode = 2,
            isFirstPush = isFirst,
            section = section,
            list = it.second
        )
        // A plain Moshi backs the entry adapter. The second instance registers it so ShelfEntry
        // items in the list use it.
        val adapter = RequestBookShelfListModelJsonAdapter(Moshi.Builder().build())
        val serializer = Moshi.Builder().add(ShelfEntry::class.java, adapter).build()
        val requestJson = BookShelfSyncListModelJsonAdapter(serializer).toJson(model)
        val requestBody = requestJson.toRequestBody("application/json; charset=utf-8".toMediaType())
        // Unlike MigrationPush, the reply is kept. ParseCloudBookModelList turns it into a list,
        // or an empty list for a JSON null, for a later step such as PushCloudBookShelfSync.
        return repository.coreStore.networkStore.api.syncBookshelfWithResponse(
            body = requestBody
        ).map(ParseCloudBookModelList(repository))
    }
}
