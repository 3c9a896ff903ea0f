package guide

/** Extra space, in pixels, between a tips view and the edges it is constrained to. */
data class GuideMarginOffset(
    val start: Int = 0,
    val top: Int = 0,
    val end: Int = 0,
    val bottom: Int = 0
)
