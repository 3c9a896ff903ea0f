/*
 * Commits or cancels a folder name edit when the background view is tapped. While editing, empty
 * text cancels and blank text shows a toast and keeps the editor open. A duplicate name also shows
 * a toast, while an unchanged name or a rename closes the editor. A rename moves the book count in
 * the folder adapter's itemMap to the new key, tells the view model, and updates mFolderName and
 * the hint. When not editing, the tap hides the background view and sets mFolderName to an empty
 * string.
 */
package app.framework.common.ui.library

import android.view.View
import com.fingerread.app.R
import device.ToastUtil
import group.deny.app.analytics.ExternalEventTracker

internal class BgFolderClick(private val fragment: LibraryFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        if (fragment.isFolderNameEditing) {
            // Empty text cancels without renaming; edit mode decides whether the title is restored
            // through updateFolderTitle or the editor is hidden.
            if (fragment.mBinding.etFolderName.text.isNullOrEmpty()) {
                if (fragment.edit) {
                    fragment.updateFolderTitle(folderNameIsVisiable = false, touchOuterArea = false, isShowKeyBoard = false)
                } else {
                    fragment.hideFolderNameEditor()
                }
                fragment.isFolderNameEditing = false
            } else if (fragment.mBinding.etFolderName.text?.trim().isNullOrEmpty()) {
                ToastUtil.showToast(
                    fragment.requireContext(),
                    fragment.getString(R.string.library_folder_name_empty)
                )
            } else {
                // The untrimmed text becomes the new name, so surrounding spaces are kept.
                val name = fragment.mBinding.etFolderName.text.toString()
                if (fragment.mFolderName == name) {
                    if (fragment.edit) {
                        fragment.updateFolderTitle(folderNameIsVisiable = false, touchOuterArea = false, isShowKeyBoard = false)
                    } else {
                        fragment.hideFolderNameEditor()
                    }
                    fragment.isFolderNameEditing = false
                } else if (fragment.mFolderNames.contains(name)) {
                    ToastUtil.showToast(
                        fragment.requireContext(),
                        fragment.getString(R.string.library_folder_name_already_exist)
                    )
                } else {
                    // Move the folder's book count over to the new name and notify listeners
                    val folderAdapter = fragment.mFolderBooksAdapter
                    val oldFolderName = fragment.mFolderName
                    val count = folderAdapter.itemMap[oldFolderName]
                    // The count is moved only when the old folder has an entry, and the new key is
                    // written before the old one is removed.
                    if (count != null) {
                        folderAdapter.itemMap[name] = count
                        folderAdapter.currentFolder = name
                        folderAdapter.folderSubject.subject.onNext(Pair(name, count))
                        folderAdapter.itemMap.remove(oldFolderName)
                    }
                    // Called before mFolderName is reassigned, so the second argument is still the
                    // old name.
                    fragment.mViewModel.updateName(name, fragment.mFolderName)
                    fragment.mFolderName = name
                    fragment.mBinding.etFolderName.hint = fragment.mFolderName
                    fragment.isFolderNameEditing = false
                    if (fragment.edit) {
                        fragment.updateFolderTitle(folderNameIsVisiable = false, touchOuterArea = false, isShowKeyBoard = false)
                    } else {
                        fragment.hideFolderNameEditor()
                    }
                }
                // Reached for an unchanged name, a duplicate and a real rename alike, since it
                // follows all three branches.
                ExternalEventTracker.mFbLogger.logEvent("lib_update_collection_name", null)
                ExternalEventTracker.mAnalytics.libUpdateCollectionName()
            }
        } else {
            fragment.mBinding.bgFolderView.visibility = View.GONE
            fragment.mFolderName = ""
        }
    }
}
