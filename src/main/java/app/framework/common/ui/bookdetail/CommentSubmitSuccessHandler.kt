/*
 * Publishes a successful comment submission to the view model's result stream as a Success
 * resource holding the returned result.
 */
package app.framework.common.ui.bookdetail

import app.model.PostCommentResult
import resource.Resource
import resource.ResourceState

internal class CommentSubmitSuccessHandler(private val viewModel: CommentEditViewModel) :
    (PostCommentResult) -> Unit {
  override fun invoke(postCommentResult: PostCommentResult) {
    viewModel.resultSubject.onNext(Resource(ResourceState.Success, postCommentResult))
  }
}
