/*
 * Caps a ResizableDialog's height at 80 percent of the screen whenever its content lays out taller
 * than that.
 */
package app.framework.common.view.actiondialog

import android.view.ViewTreeObserver

class DialogResizeListener(
    private val dialog: ResizableDialog
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val maxHeight = (dialog.context.resources.displayMetrics.heightPixels * 0.8).toInt()
        val intrinsicHeight = dialog.contentView.height
        val currentHeight = dialog.lastHeight
        // Example: on a 2000 px screen the cap is 1600, so content 1800 px tall triggers one
        // resize, and later passes skip it because lastHeight is already 1600.
        if (intrinsicHeight > maxHeight && currentHeight != maxHeight) {
            dialog.lastHeight = maxHeight
            dialog.resize(0, dialog.lastHeight)
        }
    }
}
