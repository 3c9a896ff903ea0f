/*
 * Handles a tap on a comment's options button in CommentFloatFragment by opening one of two
 * confirmation dialogs, chosen by comparing the comment's author id with
 * RepositoryProvider.getUserCount(). Confirming the delete dialog calls the fragment's view model
 * with the row position and comment id, while confirming the other dialog hands position, comment
 * id and author id to the fragment's showBlockDialog.
 */
package app.framework.common.ui.reader.dialog.comment

import android.os.Bundle
import android.view.View
import app.framework.common.BaseBindingFragment.Companion.runIfLoggedIn
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.dialog.NormalDialog
import app.framework.common.ui.settings.CommonTwoDialog
import com.fingerread.app.R

class CommentOptionsClickListener(
    private val commentUserId: Int,
    private val fragment: CommentFloatFragment,
    private val commentId: Int,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val f = fragment
        // Own comments can be deleted, other users can be blocked.
        if (commentUserId == RepositoryProvider.getUserCount()) {
            val dialog = CommonTwoDialog.newInstance(
                f.getString(R.string.comment_delete_title),
                f.getString(R.string.comment_delete_desc),
                rightContent = f.getString(R.string.delete_cap)
            )
            // The login check runs when the user confirms, not when the dialog opens; position
            // travels with the request so the result on deleteCommentResultSubject can name the
            // row to remove.
            dialog.onConfirm = { runIfLoggedIn(f) { f.mViewModel.deleteComment(position, commentId) } }
            dialog.show(f.childFragmentManager, "DetailDeleteCommentDialog")
        } else {
            val userId = commentUserId.toString()
            val title = f.getString(R.string.dialog_block_title)
            val desc = f.getString(R.string.dialog_block_desc)
            val negative = f.getString(R.string.cancel_cap)
            val positive = f.getString(R.string.confirm_cap)
            val dialog = NormalDialog()
            dialog.arguments = Bundle().apply {
                putString("dia_title", title)
                putString("dia_desc", desc)
                putString("dia_negative", negative)
                putString("dia_positive", positive)
            }
            // Confirming here does not block yet; it opens the fragment's next block dialog with
            // the author id as a string.
            dialog.onPositive = { f.showBlockDialog(position, commentId, userId) }
            dialog.show(f.childFragmentManager, null)
        }
        // Runs right after either dialog is shown, without waiting for the user's choice.
        f.tipsHighlight?.dismiss()
    }

}
