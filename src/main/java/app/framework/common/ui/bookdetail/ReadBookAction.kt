/*
 * Opens the reader for the current book with the detail page as its source, then logs the read
 * event to the external trackers.
 */
package app.framework.common.ui.bookdetail

import app.framework.common.ui.reader.ReaderActivity
import group.deny.app.analytics.ExternalEventTracker

internal class ReadBookAction(
  private val fragment: BookDetailFragment
) : (Unit) -> Unit {
  override fun invoke(unit: Unit) {
    // A book id that is not numeric is sent as 0 instead of throwing.
    val intent = ReaderActivity.createIntent(
      fragment.bookId.toIntOrNull() ?: 0,
      0,
      context = fragment.requireContext(),
      source = "details",
      sourcePosition = 2.toString()
    )
    fragment.startActivity(intent)
    ExternalEventTracker.mFbLogger.logEvent("detail_read", null)
    ExternalEventTracker.mAnalytics.detailRead()
  }
}
