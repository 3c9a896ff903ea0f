/*
 * Replaces the contents of the fragment's mFolderNames with the received set; an empty set leaves
 * it empty.
 */
package app.framework.common.ui.library

class LibraryFragmentEnsureSubscribeFolderName1(
    private val fragment: LibraryFragment,
) : Function1<Set<String>, Unit> {
    override fun invoke(folderNames: Set<String>) {
        fragment.mFolderNames.clear()
        fragment.mFolderNames.addAll(folderNames)
    }
}
