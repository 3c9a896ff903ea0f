package app.comment

import com.elritix.common.network.model.MessageModel
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.comment.network.model.CommentModel
import com.elritix.data.comment.network.model.CommentPostModel
import com.elritix.data.comment.network.model.PostCommentResultModel
import ie.t_2
import zf.c_2
import zf.e_2
import zf.f_2
import zf.o_2

/**
 * Both list calls share the v1/comment.list path and differ only in the query parameters they
 * send.
 */
interface CommentApi {

    /**
     * Chapter and paragraph variant; commentType, chapterId, whatParagraph and limitVote accept
     * null.
     */
    @f_2("v1/comment.list")
    fun getChapterComments(
        @zf.t_2("comment_target") target: Int,
        @zf.t_2("comment_type") commentType: Int?,
        @zf.t_2("list_type") listType: Int,
        @zf.t_2("offset") offset: Int,
        @zf.t_2("limit") limit: Int,
        @zf.t_2("chapter_id") chapterId: Int?,
        @zf.t_2("what_paragraph") whatParagraph: Int?,
        @zf.t_2("isTotal") requestTotalCount: Int,
        @zf.t_2("order") order: Int,
        @zf.t_2("limit_vote") limitVote: Int?
    ): t_2<PaginationModel<CommentModel>>

    /**
     * Same path without chapter, paragraph or vote-limit parameters; order may be null here.
     */
    @f_2("v1/comment.list")
    fun getComments(
        @zf.t_2("comment_target") target: Int,
        @zf.t_2("comment_type") commentType: Int?,
        @zf.t_2("list_type") listType: Int,
        @zf.t_2("offset") offset: Int,
        @zf.t_2("limit") limit: Int,
        @zf.t_2("order") order: Int?,
        @zf.t_2("isTotal") isTotal: Int
    ): t_2<PaginationModel<CommentModel>>

    /**
     * type is the only String field; every other parameter is an Int.
     */
    @e_2
    @o_2("/v1/comment.vote2")
    fun voteComment(
        @c_2("comment_id") commentId: Int,
        @c_2("type") type: String
    ): t_2<MessageModel>

    @e_2
    @o_2("v1/comment.del")
    fun deleteComment(
        @c_2("comment_id") commentId: Int
    ): t_2<MessageModel>

    /**
     * Sends one CommentPostModel body instead of separate fields like vote and delete.
     */
    @o_2("v1/comment.post")
    fun postComment(
        @zf.a_2 body: CommentPostModel
    ): t_2<PostCommentResultModel>
}
