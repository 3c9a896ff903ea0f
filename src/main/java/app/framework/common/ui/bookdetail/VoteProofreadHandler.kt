/*
 * Marks the comment at the given index as voting in the shared totalComments list, then
 * republishes the list, using its size as the total.
 */
package app.framework.common.ui.bookdetail

import kotlin.Pair
import app.model.Comment

internal class VoteProofreadHandler(private val fragment: BookDetailFragment) : (Pair<Int, Comment>) -> Unit {
  override fun invoke(value: Pair<Int, Comment>) {
    val (index, comment) = value
    val updated = fragment.totalComments
    // A copy is flagged, so the received Comment object is left unchanged; index must lie within
    // the list.
    updated[index] = comment.copy().apply { voting = true }
    fragment.controller.setComments(fragment.totalComments, fragment.totalComments.size)
  }
}
