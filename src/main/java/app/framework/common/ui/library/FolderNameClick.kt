package app.framework.common.ui.library

internal class FolderNameClick(private val fragment: LibraryFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        fragment.folderNameEditing = true
        // Unlike the field tap, this enters edit mode regardless of focus.
        fragment.setFolderEditMode(enabled = false, delay = true, tracking = true)
    }
}
