package androidx.activity

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Small static helpers the app calls under this name: the child-view lookup of the binding
 * classes (done by androidx.viewbinding) and dp to px conversion on the system display metrics.
 */
object t_2 {
    /** Set once Facebook's crash shield is switched on. */
    @JvmField
    var o: Boolean = false

    /** The view with [id] under [rootView], or null: ViewBindings.findChildViewById. */
    @JvmStatic
    fun <T : View> C(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)

    /** [dp] in pixels, as an Int. */
    @JvmStatic
    fun G(dp: Int): Int = F(dp.toFloat()).toInt()

    /** [dp] in pixels. */
    @JvmStatic
    fun F(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
}

/** This many dp in pixels. */
fun Int.G(): Int = t_2.G(this)

/** This many dp in pixels. */
val Int.dp: Int
    get() = t_2.G(this)
