package app.framework.common.ui.library

internal class EtFolderNameClick(private val fragment: LibraryFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        fragment.folderNameEditing = true
        // Skips re-entering edit mode on taps while the field already has focus.
        if (!fragment.mBinding.etFolderName.isFocused) {
            fragment.setFolderEditMode(enabled = false, delay = true, tracking = true)
        }
    }
}
