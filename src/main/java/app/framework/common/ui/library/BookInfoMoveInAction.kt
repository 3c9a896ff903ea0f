/*
 * Handles the move-in choice: while the fragment's drag lock is on, it shows the migration-full
 * toast and stops; otherwise it runs BookInfoEmptyAction through requireLoginOf with source
 * "library".
 */
package app.framework.common.ui.library

import app.framework.common.requireLoginOf
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import app.model.ExtendBookShelf
import com.fingerread.app.R
import device.ToastUtil

internal class BookInfoMoveInAction(
    private val fragment: LibraryFragment,
    private val dialog: LibraryBookInfoDialog
) : (ExtendBookShelf) -> Unit {
    override fun invoke(it: ExtendBookShelf) {
        if (fragment.isDragLocked) {
            ToastUtil.showToast(
                dialog.requireContext(),
                dialog.getString(R.string.library_book_migration_full)
            )
            // The early return means no login prompt appears while the lock is on.
            return
        }
        fragment.requireLoginOf(source = "library", action = BookInfoEmptyAction)
    }
}
