package util

/** dp and sp to pixels, as float extensions over DensityUtil. */
val Float.dp: Float get() = DensityUtil.dpToPx(this)

val Float.sp: Float get() = DensityUtil.spToPx(this)
