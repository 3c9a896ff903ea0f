package app.framework.common.ui.reader

/** "No" on the add-to-library prompt shown when leaving: the reader closes without adding. */
internal class AddToLibraryDialogCancelListener(private val fragment: ReaderFragment) : () -> Unit {
    override fun invoke() {
        fragment.activity?.finish()
    }
}
