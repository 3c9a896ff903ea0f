/*
 * Starts the reader for the chosen book with source "library", using the dialog's context, then
 * logs the tap to both analytics trackers.
 */
package app.framework.common.ui.library

import app.framework.common.ui.reader.ReaderActivity
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import app.model.ExtendBookShelf
import group.deny.app.analytics.ExternalEventTracker

internal class BookInfoReadAction(private val dialog: LibraryBookInfoDialog) :
    (ExtendBookShelf) -> Unit {
    override fun invoke(shelfBook: ExtendBookShelf) { //  点击开始阅读
        ReaderActivity.start(
            dialog.requireContext(),
            shelfBook.bookShelf.bookId,
            source = "library"
        )
        ExternalEventTracker.mFbLogger.logEvent("lib_dia_menu_read", null)
        ExternalEventTracker.mAnalytics.libDiaMenuRead()
    }
}
