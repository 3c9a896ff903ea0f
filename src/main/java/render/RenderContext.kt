package render

import android.graphics.Paint
import android.text.TextPaint

/**
 * The paints the reader draws with: primary for the chapter body, secondary for the header and
 * footer rows (clock, chapter title, page number), emphasis for chapter titles. The other names
 * are the same paints as the layout code reads them.
 */
class RenderContext {
    val primary = TextPaint(Paint.ANTI_ALIAS_FLAG)
    val secondary = TextPaint(Paint.ANTI_ALIAS_FLAG)
    val emphasis = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /** Scratch paint for centred text; callers set it from another paint before use. */
    val centeredPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    val textPaint: TextPaint get() = primary
    val fontPaint: TextPaint get() = emphasis
    val measurePaint: TextPaint get() = secondary
    val basePaint: TextPaint get() = secondary

    /** Height of one header or footer row. */
    fun lineHeight(): Int = secondary.fontMetricsInt.let { it.descent - it.ascent }
}
