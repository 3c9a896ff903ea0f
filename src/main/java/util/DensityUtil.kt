/*
 * Converts dp and sp to pixels with the system display metrics, which are read again on every
 * call. The Int dpToPx rounds; every other method delegates to the two float conversions.
 */
package util

import android.content.res.Resources
import android.util.TypedValue

/**
 * dp and sp to pixels with the screen's display metrics.
 */
object DensityUtil {
    private val metrics get() = Resources.getSystem().displayMetrics

    @JvmStatic
    fun dpToPx(dp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)

    /**
     * Adds 0.5 and then truncates. For example, 3 dp at density 1.5 is 4.5 px, which becomes 5.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dpToPx(dp.toFloat()) + 0.5f).toInt()

    @JvmStatic
    fun dpToPxFloat(dp: Float): Float = dpToPx(dp)

    @JvmStatic
    fun dp(dp: Float): Float = dpToPx(dp)

    @JvmStatic
    fun dp2px(dp: Float): Float = dpToPx(dp)

    @JvmStatic
    fun dip(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun dip2px(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun spToPx(sp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics)
}
