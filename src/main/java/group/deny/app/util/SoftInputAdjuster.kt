/*
 * Resizes an activity's root content view so that it ends at the bottom of the window's visible
 * area, for example above an open soft keyboard. The listener acts only once something registers
 * it on a ViewTreeObserver.
 */
package group.deny.app.util

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity

class SoftInputAdjuster(activity: FragmentActivity) {
    private val content: ViewGroup = activity.findViewById(android.R.id.content)
    var contentView: View? = content.getChildAt(0)
    var layoutParams: FrameLayout.LayoutParams? = contentView?.layoutParams as FrameLayout.LayoutParams?
    private val visibleFrame = Rect()

    private var previousUsableHeight = 0
    var observer: ViewTreeObserver? = null

    // Fits the content view to the visible part of the window
    val onGlobalLayout = ViewTreeObserver.OnGlobalLayoutListener {
        val contentView = contentView ?: return@OnGlobalLayoutListener
        contentView.getWindowVisibleDisplayFrame(visibleFrame)
        val usableHeight = visibleFrame.bottom
        // previousUsableHeight starts at 0, so the first layout always sets the height. After
        // that, only a change triggers requestLayout, which keeps each layout pass from requesting
        // another.
        if (usableHeight != previousUsableHeight) {
            layoutParams?.height = usableHeight
            contentView.requestLayout()
            previousUsableHeight = usableHeight
        }
    }
}
