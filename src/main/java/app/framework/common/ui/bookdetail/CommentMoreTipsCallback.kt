/*
 * Shows a pop-up menu anchored to a comment's more button, with one delete-or-block slot and one
 * report slot. The first slot shows delete with a delete icon when the comment's userId matches
 * the current user id from RepositoryProvider, and block with a block icon otherwise. Both slots
 * get click listeners that carry the comment id, and the first also gets the position. The pop-up
 * is drawn through a HighlightBuilder placed by MoreTipsHighlightConfig, and the builder is stored
 * on the fragment before it is shown.
 */
package app.framework.common.ui.bookdetail

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.framework.common.injection.RepositoryProvider
import com.fingerread.app.R
import group.deny.highlight.HighlightBuilder
import app.model.Comment

class CommentMoreTipsCallback(private val fragment: BookDetailFragment) : Function3<View, Comment, Int, Unit> {
    override fun invoke(view: View, comment: Comment, position: Int) {
        val commentId = comment.commentId

        // Inflated with a null parent because the view becomes the highlight's tips view, not a
        // child of the fragment's layout.
        val contentView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.book_comment_popup_more, null)
        val tipsDelete = contentView.findViewById<TextView>(R.id.tooltips_delete)
        val tipsReport = contentView.findViewById<TextView>(R.id.tooltips_report)

        val userId = RepositoryProvider.getUserCount()

        // 删除/block用户
        tipsDelete.text = fragment.getString(if (comment.userId == userId) R.string.delete else R.string.comment_block_text)
        tipsDelete.setCompoundDrawablesRelativeWithIntrinsicBounds(if (comment.userId == RepositoryProvider.getUserCount()) R.drawable.ic_comment_more_delete else R.drawable.ic_comment_more_block, 0, 0, 0)

        // 举报
        tipsReport.text = fragment.getString(R.string.report_issue_menu)

        tipsDelete.setOnClickListener(CommentOptionsClickListener(comment.userId, fragment, position, commentId))
        tipsReport.setOnClickListener(CommentReportClickListener(fragment, commentId))

        val builder = HighlightBuilder(fragment)
        builder.addHighlight(MoreTipsHighlightConfig(view, contentView))
        builder.prepare()
        builder.attach()
        fragment.highlightBuilder = builder
        builder.show()
    }
}
