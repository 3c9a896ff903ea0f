/*
 * Handles the move-out choice: the drag lock blocks it with a toast, and otherwise
 * BookInfoMoveOutWork for this book runs through requireLoginOf with source "library".
 */
package app.framework.common.ui.library

import app.framework.common.requireLoginOf
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import app.model.ExtendBookShelf
import com.fingerread.app.R
import device.ToastUtil

internal class BookInfoMoveOutAction(
    private val fragment: LibraryFragment,
    private val dialog: LibraryBookInfoDialog
) : (ExtendBookShelf) -> Unit {
    override fun invoke(shelfBook: ExtendBookShelf) { // 点击移出分组
        if (fragment.isDragLocked) {
            ToastUtil.showToast(
                dialog.requireContext(),
                dialog.getString(R.string.library_book_migration_full)
            )
            return
        }
        // The book is captured in the work object here, so the same shelf entry is used whenever
        // the work is invoked.
        fragment.requireLoginOf(source = "library", action = BookInfoMoveOutWork(shelfBook, fragment))
    }
}
