/*
 * Applies a confirmed like toggle to the comment locally and re-emits its pair as Success.
 */
package app.framework.common.ui.comment

import app.model.Comment
import app.model.Message
import resource.Resource
import resource.ResourceState

class VoteCommentSuccessAction(
    private val comment: Comment,
    private val viewModel: CommentViewModel,
    private val pair: Pair<Int, Comment>
) : (Message) -> Unit {
    override fun invoke(message: Message) {
        comment.voting = false
        // Flips the local state from what it was before the request: liked with 10 votes becomes
        // unliked with 9, and unliked with 10 becomes liked with 11.
        if (comment.isLiked()) {
            comment.isVote = 0
            comment.voteNum--
        } else {
            comment.isVote = 1
            comment.voteNum++
        }
        viewModel.voteCommentResultSubject.onNext(Resource(ResourceState.Success, pair))
    }
}
