/*
 * When run, resets one book's chapter progress to three zeros through the download manage
 * repository.
 */
package app.framework.common.ui.download.manage

import io.reactivex.functions.Action

class DeleteChapterTask(
    val viewModel: DownloadManageViewModel,
    val bookId: Int,
) : Action {
    override fun run() { viewModel.repository.updateChapterProgress(bookId, 0, 0, 0) }
}
