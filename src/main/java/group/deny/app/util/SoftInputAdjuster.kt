package group.deny.app.util

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity

class SoftInputAdjuster(activity: FragmentActivity) {
    private val content: ViewGroup = activity.findViewById(android.R.id.content)
    private val contentView: View = content.getChildAt(0)
    private val contentLayoutParams = contentView.layoutParams as FrameLayout.LayoutParams
    private val visibleFrame = Rect()

    /**
     * Zero means nothing applied yet, so the first non-zero frame always resizes the content.
     */
    private var previousUsableHeight = 0
    private var globalLayoutListener: ViewTreeObserver? = null

    // Fits the content view to the visible part of the window
    private val layoutListener: () -> Unit = {
        contentView.getWindowVisibleDisplayFrame(visibleFrame)
        val usableHeight = visibleFrame.bottom
        if (usableHeight != previousUsableHeight) {
            // The frame's bottom, not its height, is used, so the area above the visible frame's
            // top stays part of the content.
            contentLayoutParams.height = usableHeight
            contentView.requestLayout()
            previousUsableHeight = usableHeight
        }
    }
}
