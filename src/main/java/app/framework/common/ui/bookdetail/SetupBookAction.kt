/*
 * Applies a loaded book to the detail fragment. It tracks the first view, stores the book and
 * fills the top pager when there is no recommendation or rank context. Then it shows the content
 * and hands the book to the controller.
 */
package app.framework.common.ui.bookdetail

import group.deny.app.analytics.AnalyticsTracker
import app.model.Book
import app.model.BookDetailTopBook
import app.model.BookDetailViewPagerInfo
import org.json.JSONObject

internal class SetupBookAction(
  receiver: BookDetailFragment
) : (Book) -> Unit {
  /**
   * Copies the constructor parameter into a private property of the same name. The suppression
   * silences the shadowing warning.
   */
  @Suppress("NAME_SHADOWING")
  private val receiver = receiver

  override infix fun invoke(book: Book) {
    // The details view is tracked only the first time a book is set
    if (receiver.book == null) {
      AnalyticsTracker.sensorsApi
        ?.track(
          "view_book_details",
          JSONObject().apply {
            put("source_page", receiver.sourcePage)
            put("book_id", receiver.bookId)
            put("book_status", book.status.toString())
            put("is_preview_page", false)
          }
        )
    }
    // The book is assigned only after the check above, so the tracking can still tell whether a
    // book had been set before.
    receiver.book = book
    // Without a recommendation or rank, the book itself fills the top pager
    if (receiver.recommendId == 0 && receiver.rankType.isBlank()) {
      // For example, `recommendId` 0 with a blank `rankType` gives a one-item pager that uses the
      // book's vertical cover, or an empty string when there is no cover.
      receiver.controller.setTopBooks(BookDetailViewPagerInfo(
        bookId = receiver.bookId,
        topBooks = listOf(
          BookDetailTopBook(
            vert = book.cover?.vert ?: "",
            id = book.id,
            score = book.score
          )
        )
      ))
    }
    // The content state is shown before the controller receives the book.
    receiver.mStateHelper.showContent()
    receiver.controller.setBook(book)
  }
}
