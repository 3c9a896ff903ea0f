/*
 * Shows the library filter dialog seeded with the view model's current filter type, with
 * ShowMoreFilterDialogAction set as its filterTypeListener.
 */
package app.framework.common.ui.library

import app.framework.common.ui.library.dialog.LibraryFilterDialog
import androidx.core.os.bundleOf

internal class MoreDialogFilterAction(private val fragment: LibraryFragment) : () -> Unit {
    override fun invoke() {
        LibraryFilterDialog().apply {
            arguments =
                bundleOf("filter_type" to fragment.mViewModel.filterType)
            filterTypeListener = ShowMoreFilterDialogAction(fragment)
        }.show(fragment.childFragmentManager, "LibraryFilterDialog")
    }
}
