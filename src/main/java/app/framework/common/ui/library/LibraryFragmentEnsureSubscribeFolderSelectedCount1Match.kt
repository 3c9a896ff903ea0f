/*
 * Tests whether an ExtendBookShelf shares target's bookShelf.folderName, so any entry with that
 * folder name matches.
 */
package app.framework.common.ui.library

import app.model.ExtendBookShelf

class LibraryFragmentEnsureSubscribeFolderSelectedCount1Match(
    private val target: ExtendBookShelf,
) : Function1<ExtendBookShelf, Boolean> {
    override fun invoke(shelfBook: ExtendBookShelf): Boolean {
        return shelfBook.bookShelf.folderName == target.bookShelf.folderName
    }
}
