package device

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

/**
 * Shows short toasts. A null context or an empty message shows nothing.
 */
object ToastUtil {
    @JvmStatic
    fun show(context: Context?, message: CharSequence?) {
        if (context == null || message.isNullOrEmpty()) return
        Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(context: Context?, message: CharSequence?) = show(context, message)

    @JvmStatic
    fun toast(context: Context?, message: CharSequence?) = show(context, message)

    @JvmStatic
    fun short(context: Context?, message: CharSequence?) = show(context, message)

    /**
     * The deepest visible view under the point (x, y), in the coordinates of the screen; null when
     * the point is outside [root].
     */
    @JvmStatic
    fun findViewAt(root: View, x: Int, y: Int): View? {
        if (root.visibility != View.VISIBLE) return null
        val rect = Rect()
        root.getGlobalVisibleRect(rect)
        if (!rect.contains(x, y)) return null
        if (root is ViewGroup) {
            for (i in root.childCount - 1 downTo 0) {
                findViewAt(root.getChildAt(i), x, y)?.let { return it }
            }
        }
        return root
    }
}
