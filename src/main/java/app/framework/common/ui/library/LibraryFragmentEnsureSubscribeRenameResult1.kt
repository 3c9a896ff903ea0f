/*
 * On any result, true or false, clears the folder-name editing flag and enqueues a bookshelf push
 * through WorkScheduler.
 */
package app.framework.common.ui.library

import group.deny.app.data.worker.WorkScheduler

/**
 * 重命名名称
 */
class LibraryFragmentEnsureSubscribeRenameResult1(
    private val fragment: LibraryFragment,
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        fragment.isFolderNameEditing = false
        WorkScheduler.enqueueBookshelfPush()
    }
}
