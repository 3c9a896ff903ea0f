package group.deny.highlight.shape

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

/** A rounded rectangle with corner radii rx, ry, its edge blurred by blurRadius (0 = sharp). */
class RoundedRectShape(
    private val rx: Float,
    private val ry: Float,
    private val blurRadius: Float
) : HighlightShape {
    override fun draw(canvas: Canvas, rect: RectF, paint: Paint) {
        paint.maskFilter =
            if (blurRadius > 0f) BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL) else null
        canvas.drawRoundRect(rect, rx, ry, paint)
        paint.maskFilter = null
    }
}
