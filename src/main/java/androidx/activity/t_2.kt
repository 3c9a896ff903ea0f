package androidx.activity

import android.content.res.Resources
import android.util.TypedValue

/**
 * Small static helpers the app calls under this name: dp to px conversion on the system display metrics.
 */
object t_2 {
    /** Set once Facebook's crash shield is switched on. */
    @JvmField
    var o: Boolean = false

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
