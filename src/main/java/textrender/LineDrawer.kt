package textrender

import android.graphics.Canvas
import android.text.TextPaint
import kotlin.math.abs
import reader.TextLine

/**
 * Draws one laid-out line: words end to end from the paragraph indent, with the space left over
 * spread between the words when justified (never on a paragraph's last line).
 */
object LineDrawer {

    fun drawLine(
        canvas: Canvas,
        text: String,
        line: TextLine,
        contentWidth: Float,
        indentWidth: Float,
        paint: TextPaint,
        drawJustifyFirstLine: Boolean
    ) {
        val words = line.words
        if (words.isEmpty()) return
        val y = line.extraSpace + abs(paint.ascent())
        var x = if (line.startOfParagraph) indentWidth else 0f
        val extra = if (drawJustifyFirstLine && !line.endOfParagraph && words.size > 1) {
            ((contentWidth - line.width) / (words.size - 1)).coerceAtLeast(0f)
        } else 0f
        for (word in words) {
            val end = minOf(word.offsetInText + word.length, text.length)
            if (word.offsetInText < end) {
                canvas.drawText(text, word.offsetInText, end, x, y, paint)
            }
            x += word.wordWidth + extra
        }
    }
}
