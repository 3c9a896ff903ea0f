/*
 * Handles the options button on a book-detail comment. When the comment's userId equals the id
 * from RepositoryProvider.getUserCount(), it shows a CommonTwoDialog whose onCancel runs
 * DeleteCommentAction. Otherwise it shows a NormalDialog whose onPositive runs BlockUserAction. In
 * both cases it then closes the fragment's highlight popup and reports the click to analytics.
 */
package app.framework.common.ui.bookdetail

import android.os.Bundle
import android.view.View
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.dialog.NormalDialog
import app.framework.common.ui.settings.CommonTwoDialog
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CommentOptionsClickListener(
    val userId : Int,
    val fragment : BookDetailFragment,
    val pos: Int,
    val commentId : Int
) : View.OnClickListener{
    override fun onClick(v: View?) {
        val currentId = RepositoryProvider.getUserCount() // 获得当前登录用户的ID
        if (userId == currentId) {//如果评论是当前登录用户的 则删除
            val selfDialog = CommonTwoDialog.newInstance(
                fragment.getString(R.string.comment_delete_title),
                fragment.getString(R.string.comment_delete_desc),
                leftContent = fragment.getString(R.string.delete_cap)
            )
            // Deletion hangs on onCancel, not on a confirm callback; ActionClickListener type 21
            // invokes onCancel and then dismisses the dialog.
            selfDialog.onCancel = DeleteCommentAction(
                fragment,
                pos,
                commentId
            )
            selfDialog.show(fragment.childFragmentManager, "DetailDeleteCommentDialog")
        } else { //不是当前用户 则屏蔽
            val userIdText = userId.toString()
            val title = fragment.getString(R.string.dialog_block_title)
            val desc = fragment.getString(R.string.dialog_block_desc)
            val negative = fragment.getString(R.string.cancel_cap)
            val positive = fragment.getString(R.string.confirm_cap)
            val blockDialog = NormalDialog()
            // The title, description and button texts reach NormalDialog through its fragment
            // arguments under these keys.
            blockDialog.arguments = Bundle().apply {
                putString("dia_title", title)
                putString("dia_desc", desc)
                putString("dia_negative", negative)
                putString("dia_positive", positive)
            }
            // BlockUserAction receives the author's id as a string, built above from userId.
            blockDialog.onPositive = BlockUserAction(fragment, pos, commentId, userIdText)
            NormalDialog.show(blockDialog, fragment.childFragmentManager)
        }
        // Runs after either dialog is shown.
        fragment.highlightBuilder?.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
