/*
 * Opens the chapter download manager from the more dialog's context, passing 0 as the starter's
 * second argument.
 */
package app.framework.common.ui.library

import app.framework.common.ui.download.manage.ChapterDownloadManageActivity
import app.framework.common.ui.library.dialog.LibraryMoreDialog

/**
 * 下载管理
 */
internal class MoreDialogDownloadAction(private val dialog: LibraryMoreDialog) : () -> Unit {
    override fun invoke() {
        ChapterDownloadManageActivity.Starter.start(
            dialog.requireContext(),
            0
        )
    }
}
