/*
 * On each finger lift over the hint view, asks a hosting SearchActivity to clear focus and reset,
 * and leaves the touch unconsumed.
 */
package app.framework.common.ui.search.hint

import android.view.MotionEvent
import android.view.View
import app.framework.common.ui.search.SearchActivity

class SearchHintTouchListener(private val fragment: SearchHintFragment) :
    View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val activity = fragment.requireActivity()
            if (activity is SearchActivity) {
                activity.clearFocusAndReset()
            }
        }
        // Returning false lets the view's own click and scroll handling still receive the event.
        return false
    }
}
