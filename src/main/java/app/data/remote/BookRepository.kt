package app.data.remote

import io.reactivex.internal.operators.single.SingleSubscribeOn
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleMap

interface BookRepository {
    fun fetchBooks(
        categoryId: Int,
        page: Int,
        pageSize: Int,
        tagId: Int?,
        statusId: Int?,
        sortId: Int?
    ): SingleMap<*, *>

    fun fetchBookDetail(bookId: Int, refresh: Boolean): SingleMap<*, *>

    fun fetchChapters(bookId: Int): SingleMap<*, *>

    fun searchBooks(
        categoryId: Int,
        query: String,
        page: Int,
        sort: Int,
        tab: Int
    ): SingleMap<*, *>

    /**
     * Unlike the other loaders this returns a SingleSubscribeOn, and index, page and type may all
     * be null.
     */
    fun fetchRecommendations(
        bookId: Int,
        index: Int?,
        page: Int?,
        type: Int?
    ): SingleSubscribeOn<*>
}
