/*
 * Stores the received flag as the fragment's autoScrollEnabled setting.
 */
package app.framework.common.ui.library

internal class ClickMenuItemHandler(private val fragment: LibraryFragment) : (Boolean) -> Unit {
    override fun invoke(check: Boolean) {
        fragment.autoScrollEnabled = check
    }
}
