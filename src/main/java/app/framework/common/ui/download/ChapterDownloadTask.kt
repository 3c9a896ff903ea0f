package app.framework.common.ui.download

import com.elritix.data.BookDataRepository
import io.reactivex.functions.Action

class ChapterDownloadTask(private val viewModel: DownloadViewModel, private val chapterId :Int
) : Action {
    override fun run() {
        val model = viewModel
        val repository: BookDataRepository = model.bookRepository
        val bookId = model.bookId
        val flag = 0
        val ts = 1
        val chapter = chapterId
        // The arguments go in the order bookId, ts, flag, chapter. ts and flag are constant, so
        // only the chapter id differs between tasks.
        repository.updateChapterProgress(bookId, ts, flag, chapter)
    }
}
