/*
 * Touch listener for a ReaderFragment that clears the fragment's handler on press and reposts
 * reportRunnable on release or cancel; returning false leaves the touch for the view to handle as
 * usual.
 */
package app.framework.common.ui.reader

import android.view.MotionEvent
import android.view.View

class ReaderFragmentTouchListener(val fragment: ReaderFragment) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Pause the pending report while touching, restart it once the touch ends
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Passing null removes every pending callback and message on this handler, not
                // only reportRunnable.
                fragment.handler.removeCallbacksAndMessages(null)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 300000 ms is five minutes, counted from the end of the touch.
                fragment.handler.postDelayed(fragment.reportRunnable, 300000L)
            }
        }
        return false
    }
}
