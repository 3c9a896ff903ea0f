/*
 * Unlikes the books selected in the shelf and folder adapters, passing serverUnlike through, then
 * logs the delete.
 */
package app.framework.common.ui.library

import group.deny.app.analytics.ExternalEventTracker

internal class DeleteActionHandler(private val fragment: LibraryFragment) : (Boolean) -> Unit {
    override fun invoke(serverUnlike: Boolean) {

        val folderSelectedIds = fragment.mFolderBooksAdapter.checkedIds
        val selectedIds = fragment.mAdapter.selectedIds
        if (selectedIds.isNotEmpty() || folderSelectedIds.isNotEmpty()) {
            // The LinkedHashSet merges duplicate ids; with nothing selected, markUnlike is skipped
            // but the events still log.
            fragment.mViewModel.markUnlike(LinkedHashSet<Int>().apply { addAll(selectedIds); addAll(folderSelectedIds) },serverUnlike)
        }
        ExternalEventTracker.mFbLogger.logEvent("lib_delete_book", null)
        ExternalEventTracker.mAnalytics.libDeleteBook()
    }
}
