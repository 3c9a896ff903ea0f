/*
 * Draws two fixed gray text lines, each centered horizontally. Their text bounds are measured once
 * at construction and reused by both draw and getIntrinsicHeight.
 */
package app.framework.common.ui.reader

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import util.DensityUtil

class RestrictedChapterDrawable : Drawable() {

    private val titleText = "Sorry, this chapter has been restricted"
    private val messageText = "due to its illegal content."

    private val titleBounds = Rect()
    private val messageBounds = Rect()

    /**
     * Text size is fixed at 14dp converted to pixels, so both measured bounds stay valid as long
     * as textSize is not changed.
     */
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#888888")
        textSize = DensityUtil.dpToPx(14f)
        isLinearText = true
        getTextBounds(titleText, 0, titleText.length, titleBounds)
        getTextBounds(messageText, 0, messageText.length, messageBounds)
    }

    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Reports the current bounds width, so this is 0 until bounds are set.
     */
    override fun getIntrinsicWidth(): Int {
        return bounds.width()
    }

    override fun getIntrinsicHeight(): Int {
        return titleBounds.height() + messageBounds.height() + 20
    }

    override fun draw(canvas: Canvas) {
        val titleX = (bounds.width() - titleBounds.width()) / 2f
        // titleBounds.top is the negative offset from the baseline to the top of the glyphs, so
        // this baseline puts the title's top on bounds.top. For example, bounds.top 0 and
        // titleBounds.top -15 give a baseline at 15.
        val titleY = (bounds.top - titleBounds.top).toFloat()
        canvas.drawText(titleText, titleX, titleY, textPaint)

        val messageX = (bounds.width() - messageBounds.width()) / 2f
        // The message baseline sits the title's height plus 20px below the title's baseline. With
        // titleY 15 and a title height of 19, it lands at 54.
        val messageY = titleY + titleBounds.height() + 20
        canvas.drawText(messageText, messageX, messageY, textPaint)
    }
}
