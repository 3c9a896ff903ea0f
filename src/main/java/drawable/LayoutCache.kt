/*
 * Draws a rounded outline inset by half its stroke so the stroke stays inside the bounds, then a
 * filled bar inside it whose width is progress percent of the inner width. One public paint serves
 * both passes, so its colour sets outline and fill alike.
 */
package drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * The reading-progress mark drawn beside the clock: an outlined box filled to progress percent.
 */
class LayoutCache : Drawable() {
    var progress = 0
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        val b = bounds
        if (b.isEmpty) return
        val stroke = (b.height() / 10f).coerceAtLeast(1f)
        paint.strokeWidth = stroke
        // Reset on every draw because the previous draw left the paint on FILL.
        paint.style = Paint.Style.STROKE
        rect.set(b.left + stroke / 2, b.top + stroke / 2, b.right - stroke / 2, b.bottom - stroke / 2)
        canvas.drawRoundRect(rect, stroke, stroke, paint)
        paint.style = Paint.Style.FILL
        val inner = stroke * 2
        // Progress is clamped to 0..100. Bounds of 40×20 give stroke 2 and inset 4, so the bar
        // spans at most 32 px and progress 50 fills 16 px.
        val fillWidth = (b.width() - inner * 2) * progress.coerceIn(0, 100) / 100f
        rect.set(b.left + inner, b.top + inner, b.left + inner + fillWidth, b.bottom - inner)
        canvas.drawRect(rect, paint)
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
