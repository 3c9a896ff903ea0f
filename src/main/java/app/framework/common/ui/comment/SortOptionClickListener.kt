/*
 * Handles a tap on one option of the sort popup. The tapped option sets the sort order, the header
 * label changes to match, and comments reload from the first page. Every option's text color is
 * then refreshed to mark the selected one, and the popup is dismissed.
 */
package app.framework.common.ui.comment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.fingerread.app.R

class SortOptionClickListener(
    private val popListView: LinearLayout,
    private val list: List<*>,
    private val fragment: CommentFragment,
    private val anchorView: LinearLayout
) : View.OnClickListener {

    override fun onClick(v: View) {
        popListView.children.forEachIndexed { index, child ->
            val textView = child as TextView
            // The index check keeps taps on children beyond the option list from changing the
            // sort.
            if (v == textView && index < list.size) {
                // 第一项按点赞排序 (1)，其余按最新排序 (0)
                fragment.sortType = if (index == 0) 1 else 0
                val sortText = if (fragment.sortType == 1) {
                    anchorView.resources.getString(R.string.comment_liked)
                } else {
                    anchorView.resources.getString(R.string.comment_latest)
                }
                fragment.binding.rightSelect.text = sortText
                fragment.reloadPending = true
                fragment.viewModel.apply {
                    // Resetting page to 0 before getAllComments makes the new order load from its
                    // first page.
                    page = 0
                    sortType = fragment.sortType
                    getAllComments()
                }
            }
            // 设置选中的文字颜色
            textView.setTextColor(fragment.getSortColor(v == textView))
            fragment.mPopWindow.dismiss()
        }
    }
}
