/*
 * Fills a ribbon shape in a single paint color over the drawable's current bounds. Alpha and the
 * color filter are applied straight to that paint, so they affect every later draw.
 */
package bookmark

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * The ribbon drawn on a page that holds a bookmark: a band with a notch at its bottom edge.
 */
class BookmarkDrawable(color: Int = Color.parseColor("#FFFF8A00")) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val path = Path()

    override fun draw(canvas: Canvas) {
        val b = bounds
        if (b.isEmpty) return
        // One path is reused and rebuilt on each draw, so the shape always follows the latest
        // bounds.
        path.reset()
        path.moveTo(b.left.toFloat(), b.top.toFloat())
        path.lineTo(b.right.toFloat(), b.top.toFloat())
        path.lineTo(b.right.toFloat(), b.bottom.toFloat())
        // The notch tip sits one third of the width above the bottom edge. For bounds 0,0,30,90 it
        // lands at (15, 80).
        path.lineTo(b.exactCenterX(), b.bottom - b.width() / 3f)
        path.lineTo(b.left.toFloat(), b.bottom.toFloat())
        path.close()
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Translucent, because the notch and the anti-aliased edges leave transparent pixels.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
