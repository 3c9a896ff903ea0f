/*
 * Handles the book-detail choice in the library book info dialog. It opens the detail screen for
 * the shelf item's book id, with source "library" and the dialog's context. It then logs the same
 * click under one event name to two analytics trackers.
 */
package app.framework.common.ui.library

import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import app.model.ExtendBookShelf
import group.deny.app.analytics.ExternalEventTracker

internal class LibraryBookInfoDetailAction(
    private val dialog: LibraryBookInfoDialog
) : (ExtendBookShelf) -> Unit {
    override fun invoke(item: ExtendBookShelf) {
        BookDetailActivity.start(
            dialog.requireContext(),
            item.bookShelf.bookId.toString(),
            "library"
        )
        // lib_dia_menu_detail 点击书籍详情
        ExternalEventTracker.mFbLogger.logEvent("lib_dia_menu_detail", null)
        ExternalEventTracker.mAnalytics.libDiaMenuDetail()
    }
}
