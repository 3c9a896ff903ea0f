/*
 * Shows a toast for the outcome of a ComplaintChapter request: the returned desc on success, or a
 * message from ErrorMessages built from the error's message and code.
 */
package app.framework.common.ui.bookdetail

import app.model.ComplaintChapter
import device.ToastUtil
import resource.Resource
import resource.ResourceState
import errors.ErrorMessages

internal class ReportCommentObserver(private val fragment: BookDetailFragment) : (Resource<ComplaintChapter>) -> Unit {
  override fun invoke(value: Resource<ComplaintChapter>) {
    when (val state = value.state) {
      is ResourceState.Success -> {
        // value.data may be null, in which case null is passed as the toast text.
        ToastUtil.showToast(fragment.requireContext(), value.data?.desc)
      }

      is ResourceState.Error -> {
      ToastUtil.showToast(fragment.context, ErrorMessages.messageFor(fragment.requireContext(), state.message, state.code))
      }
      else -> {
      }
    }
  }
}
