/*
 * Seeds an initial reading history: every recommended book is paired with a fresh extension
 * record, and the whole list is stored as JSON in the cache store; nothing is emitted or returned.
 */
package com.elritix.data

import com.elritix.data.network.model.BookAndExtensionModel
import com.elritix.data.network.model.BookExtensionModel
import com.elritix.data.network.model.RecommendModel
import app.json.toJsonList

internal class RecommendDataRepositoryInitReadLogJob1(
    private val repository: RecommendDataRepository
) :
    Function1<RecommendModel, Unit> {
    override fun invoke(p1: RecommendModel) {
        with(repository.coreStore) {
            // Reads the user id once, so the cache key and every extension record use the same
            // value.
            val userId = userId
            // For user 42 the key is "init_read_history_42". Every entry gets indexPosition 0 and
            // an empty chapterTitle, and readTime is taken per entry, so entries built across a
            // second boundary can differ by one.
            cacheStore.putString(
                key = "init_read_history_$userId",
                data = cacheStore.client.moshi().toJsonList(BookAndExtensionModel::class.java,
                    p1
                        .data
                        .map {
                            // Each entry starts at chapter 1, position 0, not on the shelf and not
                            // initialized. readTime is in seconds, so 5500 ms becomes 5.
                            BookAndExtensionModel(
                                book = it,
                                extension = BookExtensionModel(
                                    bookId = it.id,
                                    indexPosition = 0,
                                    chapterId = 1,
                                    chapterPosition = 0,
                                    chapterTitle = "",
                                    readTime = System.currentTimeMillis() / 1000,
                                    favorite = false,
                                    userId = userId
                                )
                            )
                        }
                        .toList()
                )
            )
        }
    }
}
