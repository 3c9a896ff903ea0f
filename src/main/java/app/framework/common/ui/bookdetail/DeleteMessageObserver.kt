/*
 * Handles the result of deleting a comment: success removes a row from the controller, and an
 * error shows a toast built by ErrorMessages from the error's message and code.
 */
package app.framework.common.ui.bookdetail

import app.model.Message
import device.ToastUtil
import kotlin.Triple
import resource.Resource
import resource.ResourceState
import errors.ErrorMessages

internal class DeleteMessageObserver(private val fragment: BookDetailFragment) : (Resource<Triple<Int, Int, Message>>) -> Unit {
  override fun invoke(value: Resource<Triple<Int, Int, Message>>) {
    when (val state = value.state) {
      is ResourceState.Success -> {
        value.data?.apply {
          // Only first is used, as the position to remove; the second value and the Message are
          // ignored.
          fragment.controller.removeCommentAt(first)
        }
      }

      is ResourceState.Error -> {
      ToastUtil.showToast(fragment.context, ErrorMessages.messageFor(fragment.requireContext(), state.message, state.code))
      }
      else -> {
      }
    }
  }
}
