/*
 * Shows a toast for the outcome of a Message request: its desc on success, or an ErrorMessages
 * text from the error's message and code.
 */
package app.framework.common.ui.bookdetail

import app.model.Message
import device.ToastUtil
import resource.Resource
import resource.ResourceState
import errors.ErrorMessages

internal class ReportResultObserver(private val fragment: BookDetailFragment) : (Resource<Message>) -> Unit {
  override fun invoke(value: Resource<Message>) {
    // States other than Success and Error fall to the empty branch and show nothing.
    when (val state = value.state) {
      is ResourceState.Success -> {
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
