/*
 * Handles the wishlist button. When the fragment reports itself initialized, it only asks the view
 * model to import the wishlist. Otherwise it adds the book to the library and reports the add to
 * several analytics trackers.
 */
package app.framework.common.ui.bookdetail

import androidx.core.os.bundleOf
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.ExternalEventTracker

internal class AddToWishlistAction(
  private val fragment: BookDetailFragment
) : (Unit) -> Unit {
  override fun invoke(unit: Unit) {
    if (fragment.initialized) {
      fragment.viewModel.importWishlist()
    } else {
      fragment.viewModel.addToLibrary()
      ExternalEventTracker.trackAddToWishlist(fragment.bookId)
      ExternalEventTracker.mFbLogger.logEvent(
        "fb_mobile_add_to_wishlist",
        bundleOf("position" to "detail")
      )
      ExternalEventTracker.mAnalytics.addToWishlistDetail()
      // Because `toString` is called on a nullable status, a book that has not loaded sends the
      // text "null" as the status.
      AnalyticsTracker.trackAddToLibrary(
        fragment.bookId,
        fragment.book?.status.toString(),
        true,
        "1"
      )
    }
  }
}
