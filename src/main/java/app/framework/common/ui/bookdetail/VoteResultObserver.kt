/*
 * Applies a finished vote. On success, the returned comment replaces the one at its index in
 * totalComments and the list is republished. On error, a toast is shown.
 */
package app.framework.common.ui.bookdetail

import device.ToastUtil
import kotlin.Pair
import resource.Resource
import resource.ResourceState
import errors.ErrorMessages
import app.model.Comment

internal class VoteResultObserver(private val fragment: BookDetailFragment) : (Resource<Pair<Int, Comment>>) -> Unit {
  override fun invoke(value: Resource<Pair<Int, Comment>>) {
    // data is read before the state check but only used on success.
    val data = value.data

    when (val state = value.state) {
      is ResourceState.Success -> {
        data?.apply {
          val (index, comment) = this
          // This overwrites the voting-marked copy that VoteProofreadHandler stored at the same
          // index.
          fragment.totalComments[index] = comment.copy()
          // As in VoteProofreadHandler, the list size is passed as the total rather than a paged
          // count.
          fragment.controller.setComments(fragment.totalComments, fragment.totalComments.size)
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
