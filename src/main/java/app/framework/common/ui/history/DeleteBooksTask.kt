package app.framework.common.ui.history

import io.reactivex.functions.Action

class DeleteBooksTask(
    private val bookIds: Set<Int>,
    private val viewModel: HistoryViewModel,
    private val backupFile: Boolean
) : Action {
    override fun run() {
        with(viewModel.repository) {
            // Every id gets subscribeBook; the unsubscribe, resubscribe and delete steps run only
            // when backupFile is true.
            bookIds.forEach {
                subscribeBook(it)
                if (backupFile) {
                    unsubscribeBook(it)
                    subscribeBook(it)
                    deleteBook(it)
                }
            }
        }
    }
}
