package span

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A clickable span drawn in one colour normally and another while pressed; the touch helper of
 * its text view sets isPressed. underline draws the text underlined.
 */
abstract class TouchableSpan(
    private val normalTextColor: Int,
    private val pressedTextColor: Int,
    private val underline: Boolean
) : ClickableSpan() {

    var isPressed = false

    override fun updateDrawState(ds: TextPaint) {
        ds.color = if (isPressed) pressedTextColor else normalTextColor
        ds.isUnderlineText = underline
    }
}
