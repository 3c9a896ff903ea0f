/*
 * Publishes a failed comment submission to the view model's result stream as an Error resource
 * with no data.
 */
package app.framework.common.ui.bookdetail

import resource.Resource
import resource.ResourceState

internal class CommentSubmitErrorHandler(private val viewModel: CommentEditViewModel) :
    (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    viewModel.resultSubject.onNext(Resource(ResourceState.Error(throwable), null))
  }
}
