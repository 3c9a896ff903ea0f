/*
 * Opens the comment dialog for this book and attaches a CommentSuccessListener, so a submitted
 * comment refreshes the score. It also logs a new-comment event to two analytics trackers.
 */
package app.framework.common.ui.bookdetail

import androidx.core.os.bundleOf
import group.deny.app.analytics.ExternalEventTracker

class OpenCommentDialogAction(private val fragment: BookDetailFragment) : Function0<Unit> {
    override fun invoke() {
        openCommentDialog()
    }

    private fun openCommentDialog() {
        // toInt() throws on a non-numeric bookId, unlike the fallback to 0 in
        // CommentSuccessListener.
        CommentDialogFragment.fragment(fragment.bookId.toInt()).apply {
            submitCallback = CommentSuccessListener(fragment)
            show(fragment.childFragmentManager, "CommentDialogFragment")
            ExternalEventTracker.mFbLogger.logEvent("comment_new", bundleOf("position" to "detail"))
            ExternalEventTracker.mAnalytics.commentNewDetail()
        }
    }
}
