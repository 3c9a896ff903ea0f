/*
 * Publishes each delete result, holding position, comment id and message, on the view model's
 * reportResultSubject for its observers.
 */
package app.framework.common.ui.comment

import app.model.Message
import resource.Resource

class DeleteCommentSubscriber(private val viewModel: CommentViewModel) : (Resource<Triple<Int, Int, Message>>) -> Unit {
    override fun invoke(result: Resource<Triple<Int, Int, Message>>) {
        viewModel.reportResultSubject.onNext(result)
    }
}
