/*
 * Marks the folder name as being edited and, unless the field already has focus, calls
 * updateFolderTitle with the keyboard requested.
 */
package app.framework.common.ui.library

internal class EtFolderNameClick(private val fragment: LibraryFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        fragment.isFolderNameEditing = true
        if (!fragment.mBinding.etFolderName.isFocused) {
            fragment.updateFolderTitle(folderNameIsVisiable = false, touchOuterArea = true, isShowKeyBoard = true)
        }
    }
}
