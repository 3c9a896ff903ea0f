/*
 * Scales a pager title instead of changing its text size. The selected scale is 1 +
 * sqrt(selectedTextSize - normalTextSize) / normalTextSize, and b and d interpolate between that
 * scale and 1. Example: sizes 12 and 16 give 1 + 2 / 12, about 1.167, and percent 0.5 in d gives
 * about 1.083.
 */
package app.framework.common.widgets

import android.content.Context
import kotlin.math.sqrt
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class TextSizeTransitionPageTitleView : SimplePagerTitleView {
    var normalTextSize = 12f
    var selectedTextSize = 12f
    var stressIfSelected = false

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
    }

    constructor(context: Context) : super(context)

    override fun a(index: Int, totalCount: Int) {
        super.a(index, totalCount)
        scaleX = 1f
        scaleY = 1f
        // The pivot sits at the bottom centre, so scaling keeps the bottom edge fixed and grows
        // evenly left and right. b and d reuse whichever pivot was set last.
        pivotY = measuredHeight.toFloat()
        pivotX = measuredWidth.toFloat() / 2
        if (stressIfSelected) {
            paint.isFakeBoldText = false
            invalidate()
        }
    }

    override fun b(percent: Float) {
        scaleX = 1 + (1 - percent) *
                ((sqrt((selectedTextSize - normalTextSize).toDouble())).toFloat() / normalTextSize)
        scaleY = scaleX
    }

    override fun c(index: Int, totalCount: Int) {
        super.c(index, totalCount)
        scaleX =
                1 + (sqrt((selectedTextSize - normalTextSize).toDouble())).toFloat() / normalTextSize
        scaleY = scaleX
        pivotY = measuredHeight.toFloat()
        pivotX = measuredWidth.toFloat() / 2
        if (stressIfSelected) {
            paint.isFakeBoldText = true
            invalidate()
        }
    }

    override fun d(percent: Float) {
        scaleX = 1 + percent * ((sqrt((selectedTextSize - normalTextSize).toDouble())).toFloat() /
                normalTextSize)
        scaleY = scaleX
    }
}
