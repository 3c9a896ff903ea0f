/*
 * Runs the given lambda each time the observed view tree reports a global layout.
 */
package group.deny.app.util

import android.view.ViewTreeObserver

class CallbackLayoutListener(private val callback: () -> Unit) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        callback()
    }
}
