/*
 * Shows the arrow beside a folder text view only when its text takes more than three lines.
 */
package app.framework.common.ui.comment

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import app.framework.common.ui.bookdetail.FolderTextView

// 处理折叠图标显示.
class FolderArrowLayoutListener(
    private val mfolderTextView: FolderTextView,
    private val ivArrow: ImageView
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * GlobalLayout发生改变时的回调
     */
    override fun onGlobalLayout() {
        // Layout passes where lineCount is still 0 are skipped. The first pass with lines sets the
        // arrow and unregisters, so 3 lines hide it and 4 show it.
        if (mfolderTextView.lineCount > 0) {
            val expanded = mfolderTextView.lineCount > 3
            ivArrow.visibility = if (expanded) View.VISIBLE else View.GONE
            mfolderTextView.viewTreeObserver.removeOnGlobalLayoutListener(this@FolderArrowLayoutListener)
        }
    }
}
