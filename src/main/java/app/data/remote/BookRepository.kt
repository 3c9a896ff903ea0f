package app.data.remote

import app.model.Comment
import app.model.Message
import app.model.Pagination
import app.model.PostCommentResult
import io.reactivex.Single

interface BookRepository {
    fun fetchBooks(
        categoryId: Int,
        page: Int,
        pageSize: Int,
        tagId: Int?,
        statusId: Int?,
        sortId: Int?
    ): Single<Pagination<Comment>>

    fun fetchBookDetail(bookId: Int, refresh: Boolean): Single<Message>

    fun fetchChapters(bookId: Int): Single<Message>

    fun searchBooks(
        categoryId: Int,
        query: String,
        page: Int,
        sort: Int,
        tab: Int
    ): Single<PostCommentResult>

    /**
     * Unlike the other loaders this subscribes on io itself, and index, page and type may all
     * be null.
     */
    fun fetchRecommendations(
        bookId: Int,
        index: Int?,
        page: Int?,
        type: Int?
    ): Single<Pagination<Comment>>
}
