/*
 * Declares the Retrofit endpoints for listing, voting on, deleting and posting comments. Each
 * method returns a Single that emits the parsed response once or an error.
 */
package app.comment

import com.elritix.common.network.model.MessageModel
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.comment.network.model.CommentModel
import com.elritix.data.comment.network.model.CommentPostModel
import com.elritix.data.comment.network.model.PostCommentResultModel
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Body
import retrofit2.http.Query

interface CommentApi {

    /**
     * Both list methods use the same endpoint. This one adds chapter, paragraph and vote-limit
     * filters, and Retrofit leaves any null argument out of the query string.
     */
    @GET("v1/comment.list")
    fun getChapterComments(
        @Query("comment_target") target: Int,
        @Query("comment_type") commentType: Int?,
        @Query("list_type") listType: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("chapter_id") chapterId: Int?,
        @Query("what_paragraph") whatParagraph: Int?,
        @Query("isTotal") requestTotalCount: Int,
        @Query("order") order: Int,
        @Query("limit_vote") limitVote: Int?
    ): Single<PaginationModel<CommentModel>>

    /**
     * Reads the same list endpoint without chapter filters. A null commentType or order is dropped
     * from the request.
     */
    @GET("v1/comment.list")
    fun getComments(
        @Query("comment_target") target: Int,
        @Query("comment_type") commentType: Int?,
        @Query("list_type") listType: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("order") order: Int?,
        @Query("isTotal") isTotal: Int
    ): Single<PaginationModel<CommentModel>>

    /**
     * Sends both fields as a form-encoded body. The leading slash makes the path resolve from the
     * host root, not under the base URL's path.
     */
    @FormUrlEncoded
    @POST("/v1/comment.vote2")
    fun voteComment(
        @Field("comment_id") commentId: Int,
        @Field("type") type: String
    ): Single<MessageModel>

    /**
     * Deletion sends only the comment id, as a form field.
     */
    @FormUrlEncoded
    @POST("v1/comment.del")
    fun deleteComment(
        @Field("comment_id") commentId: Int
    ): Single<MessageModel>

    /**
     * The configured converter serializes the whole CommentPostModel as the request body.
     */
    @POST("v1/comment.post")
    fun postComment(
        @Body body: CommentPostModel
    ): Single<PostCommentResultModel>
}
