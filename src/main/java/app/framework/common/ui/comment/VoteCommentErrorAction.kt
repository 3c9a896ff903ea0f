/*
 * Handles a failed like request for one comment by clearing its voting flag and sending two
 * results on voteCommentResultSubject: first the untouched pair as Success, then an Error whose
 * code and text come from ResolvedErrors.
 */
package app.framework.common.ui.comment

import app.model.Comment
import com.elritix.common.transform.ResolvedErrors
import resource.Resource
import resource.ResourceState

class VoteCommentErrorAction(
    private val comment: Comment,
    private val viewModel: CommentViewModel,
    private val pair: Pair<Int, Comment>
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        comment.voting = false
        // 先恢复该条评论的状态，再发送错误信息
        viewModel.voteCommentResultSubject.onNext(Resource(ResourceState.Success, pair))
        val code = ResolvedErrors.code(it)
        val desc = ResolvedErrors.desc(it)
        viewModel.voteCommentResultSubject.onNext(
            Resource(ResourceState.Error(code, desc), null)
        )
    }
}
