/*
 * The field keeps ordinary EditText input, capped at numberOfFields characters by a LengthFilter.
 * onDraw replaces its look: the cursor and background are turned off, boxes are laid out from the
 * current size and padding, and typed characters are drawn centred in them. setHighlightPaintColor
 * and setTextPaintColor swap a paint colour and redraw the field.
 */
package app.framework.common.ui.settings.email.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Code entry field that draws one square box per character (5 by default); the box at the cursor
 * is drawn in the highlight colour. The callers recolour it on a rejected code.
 */
class SquarePinField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Sets both the LengthFilter and the number of boxes drawn, which keeps the two in step.
     */
    private val numberOfFields = 5
    private val density = resources.displayMetrics.density
    private val fieldPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1 * density
        color = Color.parseColor("#FFCCCCCC")
    }
    /**
     * Copies fieldPaint's stroke style and width, so only the colour differs.
     */
    private val highlightPaint = Paint(fieldPaint).apply { color = Color.parseColor("#FFF55757") }
    private val digitPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 20 * density
        color = Color.parseColor("#FF333333")
    }
    private val box = RectF()

    init {
        filters = arrayOf(InputFilter.LengthFilter(numberOfFields))
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        isCursorVisible = false
        setBackgroundColor(Color.TRANSPARENT)
        // Gives the boxes height to fill, since each box side is capped by the inner height.
        minHeight = (56 * density).toInt()
    }

    fun setHighlightPaintColor(color: Int) {
        highlightPaint.color = color
        invalidate()
    }

    fun setTextPaintColor(color: Int) {
        digitPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val gap = 8 * density
        // The box side is the smaller of the width share and the inner height. At density 2 the
        // gap is 16, so 400 px wide with no padding gives (400 − 64) / 5 = 67.2.
        val size = minOf((width - paddingLeft - paddingRight - gap * (numberOfFields - 1)) / numberOfFields,
            (height - paddingTop - paddingBottom).toFloat())
        // Centres the row of boxes horizontally and the boxes vertically.
        val start = (width - (size * numberOfFields + gap * (numberOfFields - 1))) / 2
        val top = (height - size) / 2
        val chars = text?.toString().orEmpty()
        for (i in 0 until numberOfFields) {
            val left = start + i * (size + gap)
            box.set(left, top, left + size, top + size)
            // The next empty box is the current one: with 2 characters typed, box index 2. When
            // all boxes are filled, the last box stays current.
            val current = i == chars.length || (i == numberOfFields - 1 && chars.length == numberOfFields)
            // The highlight shows only while the field has focus.
            canvas.drawRect(box, if (hasFocus() && current) highlightPaint else fieldPaint)
            if (i < chars.length) {
                // Shifting by half of ascent plus descent centres the glyph vertically in the box.
                val baseline = box.centerY() - (digitPaint.descent() + digitPaint.ascent()) / 2
                canvas.drawText(chars[i].toString(), box.centerX(), baseline, digitPaint)
            }
        }
    }
}
