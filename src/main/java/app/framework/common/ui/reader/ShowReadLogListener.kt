package app.framework.common.ui.reader

import app.model.ReadLog

/** Opens the chapter and position of the reading log synced from another device. */
internal class ShowReadLogListener(
    private val fragment: ReaderFragment,
    private val readLog: ReadLog
) : () -> Unit {
    override fun invoke() {
        fragment.setLoading(true)
        fragment.currentChapterId = readLog.chapterId
        fragment.viewModel.getCurrentChapter(readLog.position.toLong(), readLog.chapterId, fragment.autoUnlock)
    }
}
