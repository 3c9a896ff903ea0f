/*
 * Offers to continue from a saved reading record by showing a dialog that names the record's
 * chapter title.
 */
package app.framework.common.ui.reader

import app.framework.common.ui.settings.CommonTwoDialog
import com.fingerread.app.R
import app.model.ReadLog

/**
 * 续读弹窗
 */
internal class ReadLogObserver(
    private val fragment: ReaderFragment
) : (ReadLog) -> Unit {
    override fun invoke(readLog: ReadLog) {
        // Records with chapter id 0 are ignored, and the prompt is withheld while the current
        // chapter is in unlock mode. A null current chapter still allows it.
        if (readLog.chapterId != 0 && fragment.mBinding.readerPageView.currentChapter?.isUnlockMode != true) {
            val dialog = CommonTwoDialog
                .newInstance(
                    null,
                    fragment.getString(R.string.dialog_message_readlog, readLog.chapterTitle),
                    fragment.getString(R.string.cancel_cap),
                    fragment.getString(R.string.dialog_message_readlog_submit),
                    49
                ).apply {
                    onCancel = ShowReadLogListener(fragment, readLog)
                }
            dialog.show(fragment.childFragmentManager, "ReadLatestChapterDialog")
        }
    }
}
