package util

/** dp and sp to pixels, as float extensions over DensityUtil. */
val Float.dp: Float get() = DensityUtil.dpToPx(this)

val Float.sp: Float get() = DensityUtil.spToPx(this)

/**
 * [dp] in pixels on the system display metrics, truncated to an Int (DensityUtil.dpToPx(Int)
 * rounds instead).
 */
fun dpToPxTruncated(dp: Int): Int = DensityUtil.dpToPx(dp.toFloat()).toInt()

/** This many dp in pixels, truncated. */
val Int.dp: Int
    get() = dpToPxTruncated(this)
