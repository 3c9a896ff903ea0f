package app.data.remote

import io.reactivex.internal.operators.single.SingleSubscribeOn
import io.reactivex.internal.operators.single.j_2

interface BookRepository {
    fun fetchBooks(
        categoryId: Int,
        page: Int,
        pageSize: Int,
        tagId: Int?,
        statusId: Int?,
        sortId: Int?
    ): j_2<*, *>

    fun fetchBookDetail(bookId: Int, refresh: Boolean): j_2<*, *>

    fun fetchChapters(bookId: Int): j_2<*, *>

    fun searchBooks(
        categoryId: Int,
        query: String,
        page: Int,
        sort: Int,
        tab: Int
    ): j_2<*, *>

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
