package app.framework.common.ui.reader

import androidx.core.os.bundleOf
import app.framework.common.ui.reader.dialog.comment.CommentsListDialog

/**
 * Opens the comment list of the chapter in its send-comment mode (type 2).
 */
internal class ShowCommentDialogListener(
    private val fragment: ReaderFragment,
    private val chapterId: Int,
) : () -> Unit {
    override fun invoke() {
        CommentsListDialog().apply {
            arguments = bundleOf("book_id" to fragment.bookId, "type" to 2, "chapter_id" to chapterId)
        }.show(fragment.childFragmentManager, "CommentsListDialog")
    }
}
