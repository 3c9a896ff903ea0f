/*
 * Handles the result of a block-user request. A success with data reloads the comment list and
 * shows the description from the third element of the triple as a toast. An error shows a
 * localized error message, and other states are ignored.
 */
package app.framework.common.ui.bookdetail

import device.ToastUtil
import errors.ErrorMessages
import app.model.Message
import resource.Resource
import resource.ResourceState

internal class BlockUserSubscribeAction(
  private val fragment: BookDetailFragment
) : (Resource<Triple<Int, Int, Message>>) -> Unit {
  override fun invoke(resource: Resource<Triple<Int, Int, Message>>) {
    val state = resource.state
    val data = resource.data
    when (state) {
      is ResourceState.Success -> {
        // A success without data neither reloads the comments nor shows a toast.
        if (data != null) {
          fragment.viewModel.loadComments()
          ToastUtil.show(fragment.requireContext(), data.third.desc)
        }
      }
      is ResourceState.Error -> {
        ToastUtil.show(
          fragment.context,
          ErrorMessages.getMessage(fragment.requireContext(), state.message, state.code)
        )
      }
      else -> {}
    }
  }
}
