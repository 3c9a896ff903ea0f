/*
 * Finds the first entry in mAdapter whose folder name equals the pair's first value, stores the
 * pair's second value as its selectedIndex, and redraws that row with payload 1.
 */
package app.framework.common.ui.library

class LibraryFragmentEnsureSubscribeFolderSelectedCount1(
    private val fragment: LibraryFragment,
) : Function1<Pair<String, Int>, Unit> {
    override fun invoke(pair: Pair<String, Int>) {
        val bookshelf =
            fragment.mAdapter.data.firstOrNull {
                it.bookShelf.folderName == pair.first
            } ?: return
        bookshelf.selectedIndex = pair.second
        val index =
            fragment.mAdapter.data.indexOfFirst(
                LibraryFragmentEnsureSubscribeFolderSelectedCount1Match(bookshelf),
            )
        // Outside edit mode with actOperation set, the row sits one position later, so data index
        // 2 becomes position 3.
        if (!fragment.edit && fragment.actOperation != null) {
            fragment.mAdapter.notifyItemChanged(index + 1, 1)
        } else {
            fragment.mAdapter.notifyItemChanged(index, 1)
        }
    }
}
