package app.framework.common.ui.reader

import io.reactivex.functions.Action

/**
 * Runs a reader view model step once some work has completed; type 1 reloads the book and the
 * current chapter.
 */
class ReaderViewModelAction(private val viewModel: BookReaderViewModel, private val type: Int) : Action {
    override fun run() {
        when (type) {
            1 -> viewModel.reload()
        }
    }
}
