/*
 * Opens the book detail screen for the reader's current book, passing "reader" as the source page,
 * then toggles the reader toolbar.
 */
package app.framework.common.ui.reader

import app.framework.common.ui.bookdetail.BookDetailActivity

internal class BookDetailAction(
    private val dialog: ReaderMoreDialog,
    private val fragment: ReaderFragment
) : () -> Unit {
    override fun invoke() {
        BookDetailActivity.start(
            dialog.requireContext(),
            bookId = fragment.bookId.toString(), sourcePage = "reader"
        )
        fragment.toggleToolbar()
    }
}
