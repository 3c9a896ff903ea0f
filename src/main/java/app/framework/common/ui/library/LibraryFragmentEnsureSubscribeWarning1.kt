/*
 * Copies the received flag into isDragLocked every time. When the flag is true and no refresh is
 * pending, it shows the migration-full toast and sets pendingRefresh, so further true values show
 * no toast while pendingRefresh stays set.
 */
package app.framework.common.ui.library

import com.fingerread.app.R
import device.ToastUtil

class LibraryFragmentEnsureSubscribeWarning1(
    private val fragment: LibraryFragment,
) : Function1<Boolean, Unit> {
    override fun invoke(isFull: Boolean) {
        if (!fragment.pendingRefresh) {
            if (isFull) {
                ToastUtil.show(
                    fragment.requireContext(),
                    fragment.getString(R.string.library_book_migration_full),
                )
                fragment.pendingRefresh = true
            }
        }
        fragment.isDragLocked = isFull
    }
}
