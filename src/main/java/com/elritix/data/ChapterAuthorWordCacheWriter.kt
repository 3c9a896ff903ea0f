/*
 * Serializes a ChapterAuthorWordModel to JSON with a Moshi adapter built from the cache client's
 * Moshi instance, and stores it in an MMKV store named per book, keyed by chapter id.
 */
package com.elritix.data

import com.tencent.mmkv.MMKV
import com.elritix.data.network.model.ChapterAuthorWordModel
import com.elritix.data.network.model.ChapterAuthorWordModelJsonAdapter

class ChapterAuthorWordCacheWriter(
    private val repository: BookDataRepository,
    private val bookId: Int,
    private val chapterId: Int,
) : (ChapterAuthorWordModel) -> Unit {

    override fun invoke(model: ChapterAuthorWordModel) {
        repository.coreStore.cacheStore.client
            .let { cc ->
                ChapterAuthorWordModelJsonAdapter(cc.moshi()).toJson(model)
            }
            .let { str ->
                val st = MMKV.mmkvWithID("book:$bookId:AuthorWord")
                // Encoding under an existing chapter id replaces the earlier string.
                st.encode(chapterId.toString(), str)
            }
    }
}
