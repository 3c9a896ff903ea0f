/*
 * Handles a tap on a comment's menu. If the comment's author id equals
 * RepositoryProvider.getUserCount(), it offers deletion in a two-button dialog; otherwise it
 * offers blocking the author in a NormalDialog. Both choices run inner-class actions of the owning
 * CommentsListDialog, built from the comment and parent ids. After either dialog is shown, the
 * highlightTips popup is dismissed.
 */
package app.framework.common.ui.reader.dialog.comment

import android.os.Bundle
import android.view.View

import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.dialog.NormalDialog
import app.framework.common.ui.settings.CommonTwoDialog

import com.fingerread.app.R

class CommentMenuClickListener(
    private val commentUserId: Int,
    private val dialog: CommentsListDialog,
    private val commentId: Int,
    private val parentId: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.apply {
            // The own-comment test: equality means delete, any other value means block.
            if (commentUserId == RepositoryProvider.getUserCount()) {
                CommonTwoDialog.newInstance(
                    getString(R.string.comment_delete_title),
                    getString(R.string.comment_delete_desc),
                    leftContent = getString(
                        R.string.delete_cap
                    )
                ).apply {
                    // Deletion is attached to onCancel rather than a confirm callback, next to the
                    // left button text delete_cap.
                    onCancel = this@CommentMenuClickListener.dialog.DeleteCommentAction(commentId, parentId)
                }.show(childFragmentManager, "DetailDeleteCommentDialog")
            } else {
                val title = getString(R.string.dialog_block_title)
                val desc = getString(R.string.dialog_block_desc)
                val negative = getString(R.string.cancel_cap)
                val positive = getString(R.string.confirm_cap)
                NormalDialog.show(
                    NormalDialog().apply {
                        // Texts travel as fragment arguments rather than setters, so they survive
                        // the fragment being recreated.
                        arguments = Bundle().apply {
                            putString("dia_title", title)
                            putString("dia_desc", desc)
                            putString("dia_negative", negative)
                            putString("dia_positive", positive)
                        }
                        // The block action gets the author id as a String, while the comment and
                        // parent ids stay Int.
                        onPositive = this@CommentMenuClickListener.dialog.BlockDialogAction(
                            commentId,
                            parentId,
                            commentUserId.toString()
                        )
                    }, childFragmentManager
                )
            }
            // Runs on both branches, after the dialog is shown; a null highlightTips is skipped.
            highlightTips?.dismiss()
        }
    }
}
