/*
 * After the login check passes, opens the gift and vote dialog for the book with the fragment as
 * its send listener. It then logs the gift click to the external trackers.
 */
package app.framework.common.ui.bookdetail

import androidx.core.os.bundleOf
import app.framework.common.ui.gift.GiftsPackVoteFragmentDialog
import group.deny.app.analytics.ExternalEventTracker

internal class SendGiftAction(
  private val fragment: BookDetailFragment
) : (Unit) -> Unit {
  override fun invoke(unit: Unit) {
    // The gift dialog is only shown once the user is logged in
    fragment.requireLogin(665, "details") {
      // The book id must be numeric here, because `toInt` throws on any other text.
      val dialog = GiftsPackVoteFragmentDialog.Factory.newInstance(
        bookId = fragment.bookId.toInt(),
        source = "details",
        showGiftNum = true
      )
      dialog.setSendGiftListener(fragment)
      dialog.show(fragment.childFragmentManager, null)
      ExternalEventTracker.mFbLogger.logEvent("send_gift_click", bundleOf("position" to "detail"))
      ExternalEventTracker.mAnalytics.sendGiftClick("detail")
    }
  }
}
