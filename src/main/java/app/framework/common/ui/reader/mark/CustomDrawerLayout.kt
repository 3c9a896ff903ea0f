/*
 * A DrawerLayout that can stop claiming touches over the drawer area, leaving them to its
 * children; the public intercept flag turns this on or off.
 */
package app.framework.common.ui.reader.mark

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.drawerlayout.widget.DrawerLayout

class CustomDrawerLayout(context: Context, attrs: AttributeSet?) : DrawerLayout(context, attrs) {
    var intercept = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Assumes the drawer is the second child; with fewer than two children this is null and
        // the next access throws.
        val drawer = getChildAt(1)
        val scaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
        // Example: width 1080 and slop 8 give 1064, so a touch at x 500 inside a drawer whose
        // right edge is 800 is never intercepted here.
        val attachX = width - scaledTouchSlop * 2
        return if (intercept) {
            // Touches inside the drawer and away from the right edge are left to the children
            if (drawer.right > ev.x && attachX > ev.x) false
            else super.onInterceptTouchEvent(ev)
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

}
