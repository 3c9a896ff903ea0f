package app.service

import io.reactivex.internal.operators.flowable.r_2
import io.reactivex.internal.operators.single.j_2

interface CommentApi {
    fun postComment(content: String, bookId: Int, chapterId: Int, type: Int?, contentType: Int?): j_2<*>
    /**
     * bookId is nullable, as are type and contentType on postComment.
     */
    fun getCommentList(bookId: Int?): r_2<*>
}
