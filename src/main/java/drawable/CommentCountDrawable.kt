/*
 * Draws a pill with the comment count centred in it. It first draws a rounded rectangle whose
 * corner radius is half its height, then the count in text 0.6 of that height.
 */
package drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import kotlin.math.abs

/**
 * The badge at the end of a paragraph with its comment count; counts over 99 read "99+".
 */
class CommentCountDrawable(
    color: Int = Color.parseColor("#33000000"),
    textColor: Int = Color.WHITE
) : Drawable() {
    var count = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = textColor
        textAlign = Paint.Align.CENTER
    }
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        val b = bounds
        if (b.isEmpty) return
        rect.set(b)
        val radius = b.height() / 2f
        canvas.drawRoundRect(rect, radius, radius, paint)
        textPaint.textSize = b.height() * 0.6f
        val text = if (count > 99) "99+" else count.toString()
        val metrics = textPaint.fontMetrics
        // Balances ascent and descent around the centre: with ascent -30 and descent 8 the
        // baseline lies (30 - 8) / 2 = 11 px below the centre.
        val baseline = b.exactCenterY() + (abs(metrics.ascent) - metrics.descent) / 2f
        canvas.drawText(text, b.exactCenterX(), baseline, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Only the background paint gets the filter; the count text keeps its colour.
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
