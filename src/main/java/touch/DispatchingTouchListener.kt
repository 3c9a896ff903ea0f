package touch

import android.view.MotionEvent
import android.view.View
import widget.TextViewTouchHelper

/**
 * Passes each touch on to its target, chosen by type: 1 is a [TextViewTouchHelper]. Other types
 * leave the touch unhandled.
 */
class DispatchingTouchListener(private val target: Any, private val type: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean = when (type) {
        1 -> (target as TextViewTouchHelper).onTouchEvent(event)
        else -> false
    }
}
