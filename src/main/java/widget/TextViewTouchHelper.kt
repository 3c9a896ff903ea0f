/*
 * One span is tracked in pressedSpan from ACTION_DOWN until UP, CANCEL or a move off it. spanAt
 * maps the touch point to a text offset through the view's layout, and setPressed sets the span's
 * flag and redraws. A click fires only when the finger lifts on the same span it went down on.
 */
package widget

import android.text.Spannable
import android.view.MotionEvent
import android.widget.TextView
import span.TouchableSpan

/**
 * Handles touches on a text view's [TouchableSpan]s: the span under the finger is drawn pressed
 * while held and clicked when the finger lifts on it. Returns false for touches outside any span.
 */
class TextViewTouchHelper(private val textView: TextView) {
    /**
     * Non-null only while a press that began on a span is still held over it.
     */
    private var pressedSpan: TouchableSpan? = null

    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressedSpan = spanAt(event)
                setPressed(pressedSpan, true)
                // Returning true on DOWN makes the view send this listener the gesture's later
                // events. Returning false leaves the touch to the view.
                return pressedSpan != null
            }
            MotionEvent.ACTION_MOVE -> {
                val span = pressedSpan ?: return false
                // Once the finger moves off the span, the press is dropped. Moving back onto the
                // span does not press it again.
                if (spanAt(event) !== span) {
                    setPressed(span, false)
                    pressedSpan = null
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                val span = pressedSpan ?: return false
                setPressed(span, false)
                pressedSpan = null
                // If the finger lifts outside the span, the span is only unpressed and not
                // clicked.
                if (spanAt(event) === span) span.onClick(textView)
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                // CANCEL drops any press and falls through to return false.
                setPressed(pressedSpan, false)
                pressedSpan = null
            }
        }
        return false
    }

    private fun setPressed(span: TouchableSpan?, pressed: Boolean) {
        span ?: return
        span.isPressed = pressed
        textView.invalidate()
    }

    private fun spanAt(event: MotionEvent): TouchableSpan? {
        val text = textView.text as? Spannable ?: return null
        val layout = textView.layout ?: return null
        // Turns view coordinates into layout coordinates by removing the padding and adding the
        // scroll.
        val x = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
        val y = event.y.toInt() - textView.totalPaddingTop + textView.scrollY
        val line = layout.getLineForVertical(y)
        // Points beyond a line's text ends count as misses, because getOffsetForHorizontal would
        // clamp them to the nearest character.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        // Where spans overlap at the offset, the first one returned is used.
        return text.getSpans(offset, offset, TouchableSpan::class.java).firstOrNull()
    }
}
