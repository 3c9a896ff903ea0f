/*
 * Clears the folder name field; null text leaves it untouched.
 */
package app.framework.common.ui.library

internal class FolderCloseClick(private val fragment: LibraryFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        fragment.mBinding.etFolderName.text?.clear()
    }
}
