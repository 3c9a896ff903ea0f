package app.framework.common.ui.library

import android.view.View
import com.fingerread.app.R
import device.ToastUtil
import group.deny.app.analytics.ExternalEventTracker

/**
 * Tap outside the folder-name field. While editing, this commits, rejects or drops the typed name.
 * Otherwise it hides the folder view and forgets the current folder.
 */
internal class BgFolderClick(private val fragment: LibraryFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        if (fragment.folderNameEditing) {
            // Empty text leaves edit mode and keeps the old name.
            if (fragment.mBinding.etFolderName.text.isNullOrEmpty()) {
                if (fragment.selectMode) {
                    fragment.setFolderEditMode(enabled = false, delay = false, tracking = false)
                } else {
                    fragment.exitFolderEdit()
                }
                fragment.folderNameEditing = false
            } else if (fragment.mBinding.etFolderName.text?.trim().isNullOrEmpty()) {
                ToastUtil.showToast(
                    fragment.requireContext(),
                    fragment.getString(R.string.library_folder_name_empty)
                )
            } else {
                // Later comparisons use the untrimmed text.
                val name = fragment.mBinding.etFolderName.text.toString()
                // An unchanged name just leaves edit mode.
                if (fragment.folderName == name) {
                    if (fragment.selectMode) {
                        fragment.setFolderEditMode(enabled = false, delay = false, tracking = false)
                    } else {
                        fragment.exitFolderEdit()
                    }
                    fragment.folderNameEditing = false
                } else if (fragment.folderNames.value.contains(name)) {
                    ToastUtil.showToast(
                        fragment.requireContext(),
                        fragment.getString(R.string.library_folder_name_already_exist)
                    )
                } else {
                    // Move the folder's book count over to the new name and notify listeners
                    val folderAdapter = fragment.folderAdapter
                    val oldFolderName = fragment.folderName
                    // The count is stored under the new key and published before the old key is
                    // removed. With no count entry, only the name changes.
                    val count = folderAdapter.folderCounts[oldFolderName]
                    if (count != null) {
                        folderAdapter.folderCounts[name] = count
                        folderAdapter.currentFolderName = name
                        folderAdapter.renameState.subject.onNext(Pair(name, count))
                        folderAdapter.folderCounts.remove(oldFolderName)
                    }
                    // This runs before folderName is overwritten, so the second argument is the
                    // old name.
                    fragment.viewModel.updateName(name, fragment.folderName)
                    fragment.folderName = name
                    fragment.mBinding.etFolderName.hint = fragment.folderName
                    fragment.folderNameEditing = false
                    if (fragment.selectMode) {
                        fragment.setFolderEditMode(enabled = false, delay = false, tracking = false)
                    } else {
                        fragment.exitFolderEdit()
                    }
                }
                // This is logged for every non-blank commit: unchanged, duplicate or renamed.
                ExternalEventTracker.mFbLogger.logEvent("lib_update_collection_name", null)
                ExternalEventTracker.mAnalytics.libUpdateCollectionName()
            }
        } else {
            fragment.mBinding.bgFolderView.visibility = View.GONE
            fragment.folderName = ""
        }
    }
}
