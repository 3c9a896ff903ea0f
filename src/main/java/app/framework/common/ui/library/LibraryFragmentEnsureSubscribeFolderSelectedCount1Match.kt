package app.framework.common.ui.library

import app.model.ExtendBookShelf

/**
 * Matches shelf entries by folder name only, not by object identity.
 */
class LibraryFragmentEnsureSubscribeFolderSelectedCount1Match(
    private val target: ExtendBookShelf,
) : Function1<ExtendBookShelf, Boolean> {
    override fun invoke(p1: ExtendBookShelf): Boolean {
        return p1.bookShelf.folderName == target.bookShelf.folderName
    }
}
