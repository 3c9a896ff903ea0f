/*
 * Provides one shared Moshi instance with custom adapters for CloudBookModel and ShelfEntry. It
 * also opens per-book MMKV stores whose IDs are built from the book id.
 */
package com.elritix.data.cache

import android.content.Context
import cloud.CloudBookModel
import com.squareup.moshi.Moshi
import com.tencent.mmkv.MMKV
import com.elritix.data.network.adapter.CloudBookModelJsonAdapter
import com.elritix.data.network.adapter.RequestBookShelfListModelJsonAdapter
import preferences.CacheTimestamps
import shelf.ShelfEntry

class CacheClient(context: Context) : CacheTimestamps(context) {
    fun moshi(): Moshi = serializer.value

    private val cloudBookAdapter = lazy { CloudBookModelJsonAdapter(Moshi.Builder().build()) }
    private val requestBookShelfAdapter =
        lazy { RequestBookShelfListModelJsonAdapter(Moshi.Builder().build()) }
    /**
     * Built on the first moshi() call. Each registered adapter is built on its own plain Moshi,
     * not on this one.
     */
    private val serializer = lazy {
        val builder = Moshi.Builder()
        builder.add(CloudBookModel::class.java, cloudBookAdapter.value)
        builder.add(ShelfEntry::class.java, requestBookShelfAdapter.value)
        builder.build()
    }

    /**
     * The catalog, chapter and paragraph stores of a book use distinct IDs; for example, book 12
     * gives book:12:catalog.
     */
    companion object {
        @JvmStatic
        fun getCatalogStore(bookId: Int): MMKV = MMKV.mmkvWithID("book:$bookId:catalog")

        @JvmStatic
        fun getChapterStore(bookId: Int): MMKV = MMKV.mmkvWithID("book:$bookId:chapter")

        @JvmStatic
        fun getParagraphStore(bookId: Int): MMKV = MMKV.mmkvWithID("book:$bookId:chapter:paragraph")
    }
}
