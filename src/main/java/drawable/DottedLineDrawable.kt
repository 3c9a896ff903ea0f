/*
 * Draws a horizontal dotted line across the full width of its bounds at their vertical centre, 2
 * px thick, in 4 px dashes with 4 px gaps. Alpha and colour filter both go to its one paint.
 */
package drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * A dotted horizontal line through the vertical middle of its bounds.
 */
class DottedLineDrawable(color: Int = Color.parseColor("#4D000000")) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.STROKE
        strokeWidth = 2f
        pathEffect = DashPathEffect(floatArrayOf(4f, 4f), 0f)
    }

    override fun draw(canvas: Canvas) {
        val y = bounds.exactCenterY()
        // The height of the bounds only sets where the line sits, not how thick it is.
        canvas.drawLine(bounds.left.toFloat(), y, bounds.right.toFloat(), y, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
