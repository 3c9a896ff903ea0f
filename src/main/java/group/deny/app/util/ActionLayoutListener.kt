/*
 * Wraps a lambda as a global-layout listener, calling it on every layout pass.
 */
package group.deny.app.util

import android.view.ViewTreeObserver

class ActionLayoutListener(
    private val callback: () -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        callback()
    }
}
