package keyboard

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches [root]'s window for the soft keyboard opening and closing: on each layout pass it
 * compares the window's visible height with the root's height and tells [listener] when the
 * keyboard state changes.
 */
class SoftKeyboardHelper(private val root: View) : ViewTreeObserver.OnGlobalLayoutListener {
    var listener: Listener? = null
    private var keyboardShown = false

    init {
        root.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        val height = root.rootView.height
        // More than a quarter of the window covered counts as the keyboard being open.
        val shown = height - visible.bottom > height / 4
        if (shown == keyboardShown) return
        keyboardShown = shown
        if (shown) listener?.onKeyboardShown() else listener?.onKeyboardHidden()
    }

    /** Stops watching. */
    fun close() {
        root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        listener = null
    }

    interface Listener {
        fun onKeyboardShown()
        fun onKeyboardHidden()
    }
}
