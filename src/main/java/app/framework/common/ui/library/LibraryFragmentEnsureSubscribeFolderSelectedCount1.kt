package app.framework.common.ui.library

class LibraryFragmentEnsureSubscribeFolderSelectedCount1(
    private val fragment: LibraryFragment,
) : Function1<Pair<String, Int>, Unit> {
    override fun invoke(pair: Pair<String, Int>) {
        // An unknown folder name leaves everything unchanged.
        val bookshelf =
            fragment.shelfAdapter.data.firstOrNull {
                it.bookShelf.folderName == pair.first
            } ?: return
        bookshelf.selectedIndex = pair.second
        val index =
            fragment.shelfAdapter.data.indexOfFirst(
                LibraryFragmentEnsureSubscribeFolderSelectedCount1Match(bookshelf),
            )
        // Outside select mode with an operation state, the row sits one position later; payload 1
        // asks for a partial rebind.
        if (!fragment.selectMode && fragment.actOperationState != null) {
            fragment.shelfAdapter.notifyItemChanged(index + 1, 1)
        } else {
            fragment.shelfAdapter.notifyItemChanged(index, 1)
        }
    }
}
