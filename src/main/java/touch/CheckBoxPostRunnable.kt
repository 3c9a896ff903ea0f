package touch

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup

/**
 * Run after layout: gives the parent a touch delegate so touches over the check box's row (the
 * parent's full height, and the box's own width again on each side) reach the check box.
 */
class CheckBoxPostRunnable(private val parent: ViewGroup, private val checkBox: View) : Runnable {
    override fun run() {
        val bounds = Rect()
        checkBox.getHitRect(bounds)
        val extra = bounds.width()
        bounds.set(bounds.left - extra, 0, bounds.right + extra, parent.height)
        parent.touchDelegate = TouchDelegate(bounds, checkBox)
    }
}
