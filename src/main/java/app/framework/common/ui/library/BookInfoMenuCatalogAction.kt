/*
 * Opens the chapter index screen for the chosen book from the dialog, then logs the tap to both
 * analytics trackers.
 */
package app.framework.common.ui.library

import android.content.Intent
import app.framework.common.ui.bookdetail.index.BookIndexActivity
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import app.model.ExtendBookShelf
import group.deny.app.analytics.ExternalEventTracker

/**
 * Dialog的回调们
 */
internal class BookInfoMenuCatalogAction(private val dialog: LibraryBookInfoDialog) :
    (ExtendBookShelf) -> Unit {
    override fun invoke(shelfBook: ExtendBookShelf) { // 点击查看目录
        // requireContext throws IllegalStateException if the dialog is no longer attached.
        val context = dialog.requireContext()
        val intent = Intent(context, BookIndexActivity::class.java)
        // The id travels as a String extra under the key "book_id", so an id of 1024 becomes
        // "1024".
        intent.putExtra("book_id", shelfBook.bookShelf.bookId.toString())
        context.startActivity(intent)
        ExternalEventTracker.mFbLogger.logEvent("lib_dia_menu_catalog", null)
        ExternalEventTracker.mAnalytics.libDiaMenuCatalog()
    }
}
