/*
 * Handles a tap on a comment's delete-or-block action. When the comment's user id equals
 * RepositoryProvider.getUserCount(), it asks to confirm a delete; otherwise it asks to confirm
 * blocking that user. Each branch builds its dialog from string resources and shows it on the
 * fragment's child fragment manager, and only the confirm button triggers the follow-up.
 */
package app.framework.common.ui.comment

import android.os.Bundle
import android.view.View
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.dialog.NormalDialog
import app.framework.common.ui.settings.CommonTwoDialog
import com.fingerread.app.R

/**
 * position and commentId identify the tapped list item and are passed unchanged to whichever
 * action the user confirms.
 */
class DeleteOrBlockClickListener(
    private val userId: Int,
    private val fragment: CommentFragment,
    private val position: Int,
    private val commentId: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // 自己的评论可删除，他人的评论可屏蔽
        if (userId == RepositoryProvider.getUserCount()) {
            // Confirming deletes the comment with this item's position and comment id.
            val dialog = CommonTwoDialog.newInstance(
                title = fragment.getString(R.string.comment_delete_title),
                content = fragment.getString(R.string.comment_delete_desc),
                rightContent = fragment.getString(R.string.delete_cap)
            )
            dialog.onConfirm = { fragment.viewModel.deleteComment(position, commentId) }
            dialog.show(fragment.childFragmentManager, "DetailDeleteCommentDialog")
        } else {
            // The other user's id reaches showBlockDialog as a string, together with position
            // and comment id.
            val toUserId = userId.toString()
            val title = fragment.getString(R.string.dialog_block_title)
            val desc = fragment.getString(R.string.dialog_block_desc)
            val negative = fragment.getString(R.string.cancel_cap)
            val positive = fragment.getString(R.string.confirm_cap)
            val dialog = NormalDialog()
            val bundle = Bundle()
            // The four texts travel to NormalDialog as arguments under these keys.
            bundle.putString("dia_title", title)
            bundle.putString("dia_desc", desc)
            bundle.putString("dia_negative", negative)
            bundle.putString("dia_positive", positive)
            dialog.arguments = bundle
            dialog.onPositive = { fragment.showBlockDialog(position, commentId, toUserId) }
            NormalDialog.show(dialog, fragment.childFragmentManager)
        }
        // This runs right after the dialog is shown, before the user answers, so the popup closes
        // in either branch.
        fragment.moreTipsPopup?.dismiss()
    }
}
