package app.service

import io.reactivex.Flowable
import io.reactivex.internal.operators.flowable.FlowableMap
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleMap

interface CommentApi {
    fun postComment(content: String, bookId: Int, chapterId: Int, type: Int?, contentType: Int?): Single<*>
    /**
     * bookId is nullable, as are type and contentType on postComment.
     */
    fun getCommentList(bookId: Int?): Flowable<*>
}
