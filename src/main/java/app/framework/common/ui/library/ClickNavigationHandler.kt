/*
 * Scrolls the shelf to its top for index 0 with a non-empty list; other indexes, or null, are
 * ignored.
 */
package app.framework.common.ui.library

internal class ClickNavigationHandler(private val fragment: LibraryFragment) : (Int?) -> Unit {
    override fun invoke(index: Int?) {
        if (index == 0) {
            if (fragment.mAdapter.data.isNotEmpty()) {
                fragment.mBinding.shelfList.scrollToPosition(0)
            }
        }
    }
}
