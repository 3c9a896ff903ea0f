/*
 * Extends CacheTimestamps with a lazily built Moshi instance and a per-book MMKV store for
 * chapter-end comments, keyed by book ID (book 42 opens "book:42:chapter:end_comment").
 */
package com.elritix.data.commentcache

import android.content.Context
import preferences.CacheTimestamps
import com.tencent.mmkv.MMKV
import com.squareup.moshi.Moshi

class CacheClient(context: Context) : CacheTimestamps(context) {
    companion object {
        @JvmStatic
        fun endCommentStore(bookId: Int): MMKV =
            MMKV.mmkvWithID("book:$bookId:chapter:end_comment")
    }

    val serializer by lazy { Moshi.Builder().build() }
}
