package app.framework.common.ui.download

import com.elritix.data.BookDataRepository
import io.reactivex.functions.Action

class ChapterDownloadTask(private val viewModel: DownloadViewModel, private val chapterCount :Int
) : Action {
    override fun run() {
        val model = viewModel
        val repository: BookDataRepository = model.bookRepository
        val bookId = model.bookId
        val downloadedNum = 0
        val state = 1
        val totalNum = chapterCount
        // The arguments go in the order bookId, state, downloadedNum, totalNum. state and
        // downloadedNum are constant, so only the chapter count differs between tasks.
        repository.updateChapterProgress(bookId, state, downloadedNum, totalNum)
    }
}
