package app.framework.common.ui.bookdetail

import androidx.core.os.bundleOf
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.ExternalEventTracker

internal class AddToWishlistAction(
  private val fragment: BookDetailFragment
) : (Unit) -> Unit {
  override fun invoke(unit: Unit) {
    // When initialized, only the wishlist import runs; otherwise the book is added to the library
    // and the add is reported to every tracker.
    if (fragment.initialized) {
      fragment.bookDetailViewModel.importWishlist()
    } else {
      fragment.bookDetailViewModel.addToLibrary()
      ExternalEventTracker.trackAddToWishlist(fragment.bookId)
      ExternalEventTracker.mFbLogger.a(
        bundleOf("position" to "detail"),
        "fb_mobile_add_to_wishlist"
      )
      ExternalEventTracker.mAnalytics.onAddToLibrary()
      AnalyticsTracker.trackAddToLibrary(
        fragment.bookId,
        fragment.book?.status.toString(),
        true,
        "1"
      )
    }
  }
}
