/*
 * Handles a delete result: it shows a success toast only when status is true, but always clears
 * both adapters' selections and enqueues a bookshelf push.
 */
package app.framework.common.ui.library

import com.fingerread.app.R
import device.ToastUtil
import group.deny.app.data.worker.WorkScheduler

internal class DeleteResultHandler(private val fragment: LibraryFragment) : (Boolean) -> Unit {
    override fun invoke(status: Boolean) {
        if (status) {
            ToastUtil.showToast(
                fragment.requireContext(),
                fragment.getString(R.string.delete_successful)
            )
        }
        fragment.mAdapter.clearSelection()
        fragment.mFolderBooksAdapter.resetSelection()
        WorkScheduler.enqueueBookshelfPush()
    }
}
