/*
 * Forwards a tap on a comment's like button to the view model's vote subject as a position and
 * comment pair.
 */
package app.framework.common.ui.bookdetail

import app.model.Comment

internal class AddLikeAction(
  private val fragment: BookDetailFragment,
  private val position: Int,
  private val comment: Comment
) : () -> Unit {
  override fun invoke() {
    fragment.viewModel.clickVoteCommentSubject.onNext(position to comment)
  }
}
