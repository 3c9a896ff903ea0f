package app.framework.common.ui.reader

import androidx.core.os.bundleOf
import app.framework.common.ui.reader.dialog.comment.CommentFloatFragment
import app.framework.common.ui.reader.dialog.comment.CommentsListDialog

/**
 * Opens the comments of the paragraph picked on the page (ParagraphPopupListener highlights it) in
 * the comment sheet (type 5, paragraph counted from 1 as the counts are keyed); with none picked,
 * the comment list of the chapter in its send-comment mode (type 2).
 */
internal class ShowCommentDialogListener(
    private val fragment: ReaderFragment,
    private val chapterId: Int,
) : () -> Unit {
    override fun invoke() {
        val paragraph = fragment.binding.readerPageView.currentChapter?.selectedLine ?: -1
        if (paragraph >= 0) {
            CommentFloatFragment.newInstance(5, fragment.bookId, chapterId, 0, paragraph + 1, fragment.isNightMode).apply {
                commentCountListener = fragment.viewModel::saveParagraphComment
            }.show(fragment.childFragmentManager, "CommentFloatFragment")
            return
        }
        CommentsListDialog().apply {
            arguments = bundleOf("book_id" to fragment.bookId, "type" to 2, "chapter_id" to chapterId)
        }.show(fragment.childFragmentManager, "CommentsListDialog")
    }
}
