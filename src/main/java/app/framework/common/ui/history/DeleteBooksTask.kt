package app.framework.common.ui.history

import io.reactivex.functions.Action

class DeleteBooksTask(
    private val bookIds: Set<Int>,
    private val viewModel: HistoryViewModel,
    private val backupFile: Boolean
) : Action {
    override fun run() {
        with(viewModel.repository) {
            // Every id gets deleteBookHistory; the download delete, second history delete and cache
            // clear run only when backupFile ("also delete downloads") is true.
            bookIds.forEach {
                deleteBookHistory(it)
                if (backupFile) {
                    deleteDownloadBook(it)
                    deleteBookHistory(it)
                    clearBookCache(it)
                }
            }
        }
    }
}
