/*
 * Marks the folder name as being edited and always calls updateFolderTitle with the keyboard
 * requested, even when the field is focused.
 */
package app.framework.common.ui.library

internal class FolderNameClick(private val fragment: LibraryFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        fragment.isFolderNameEditing = true
        fragment.updateFolderTitle(folderNameIsVisiable = false, touchOuterArea = true, isShowKeyBoard = true)
    }
}
