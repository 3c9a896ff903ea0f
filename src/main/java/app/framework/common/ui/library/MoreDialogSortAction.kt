/*
 * Shows the library sort dialog seeded with the view model's current sort type under the key
 * "SORT_type", with ShowMoreSortDialogAction set as its onSortType listener.
 */
package app.framework.common.ui.library

import app.framework.common.ui.library.dialog.LibrarySortDialog
import androidx.core.os.bundleOf

internal class MoreDialogSortAction(private val fragment: LibraryFragment) : () -> Unit {
    override fun invoke() {
        LibrarySortDialog().apply {
            arguments =
                bundleOf("SORT_type" to fragment.mViewModel.sortType)  //设置input
            onSortType = ShowMoreSortDialogAction(fragment) //设置dialog输出监听器
        }.show(fragment.childFragmentManager, "LibraryFilterDialog")
    }
}
