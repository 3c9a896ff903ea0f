/*
 * For each emitted position and comment, calls commentRepo.fetchBookDetail with the comment id and
 * the opposite of its current liked state. The success and error actions then update the comment
 * and report back.
 */
package app.framework.common.ui.comment

import app.model.Comment

class VoteCommentSubscriber(private val viewModel: CommentViewModel) :
    (Pair<Int, Comment>) -> Unit {
    override fun invoke(pair: Pair<Int, Comment>) {
        val (_, comment) = pair
        val observable = viewModel
            .commentRepo
            .fetchBookDetail(comment.commentId, !comment.isLiked())
            .doOnSuccess(VoteCommentSuccessAction(comment, viewModel, pair))
            .doOnError(VoteCommentErrorAction(comment, viewModel, pair))
        viewModel.disposables.add(observable.subscribe())
    }
}
