/*
 * Shows the fragment's delete dialog with the child fragment manager, first setting a new
 * DeleteActionHandler as its deleteCallback.
 */
package app.framework.common.ui.library

import com.fingerread.app.R

internal class DeleteHandler(private val fragment: LibraryFragment) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        fragment.deleteDialog.value.run {
            this.deleteCallback = DeleteActionHandler(fragment)
            this.show(fragment.childFragmentManager, fragment.getString(R.string.library_delete_dialog_hint))
        }
    }
}
