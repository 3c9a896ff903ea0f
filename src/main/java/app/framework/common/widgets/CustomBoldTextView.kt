/*
 * Text view that fakes bold by drawing glyphs both filled and stroked, with a stroke width that
 * defaults to 2 pixels.
 */
package app.framework.common.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class CustomBoldTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var strokeWidth = 2f

    override fun onDraw(canvas: Canvas) {
        paint.apply {
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = this@CustomBoldTextView.strokeWidth
        }
        super.onDraw(canvas)
    }

    fun setStokeWidth(value: Float) {
        strokeWidth = value
        // Redraws so that onDraw applies the new width to the paint.
        invalidate()
    }
}
