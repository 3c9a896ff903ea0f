/*
 * Turns text into wrapped lines and draws them with paints held in a shared RenderContext.
 * Construction registers the renderer as an option observer and styles the paints at once, and
 * every later option change restyles them. layoutText segments the text, measures it with the
 * emphasis paint and wraps it. drawLine draws each word with that same paint and advances by the
 * stored widths, so drawing matches layout.
 */
package app.text.layout

import android.graphics.Canvas
import group.deny.reader.config.OptionConfig
import kotlin.math.abs
import reader.TextLine
import reader.TextWord
import render.RenderContext

class TextRenderer(
    val context: RenderContext,
    val option: OptionConfig
) : OptionConfig.ChangeListener {

    var width: Float = 0f
    var height: Float = 0f
    var indentWidth: Float = 0F

    init {
        option.addObserver(this)
        updatePaints()
    }

    /**
     * A null width falls back to contentWidth, so width must be set before this is called. The
     * first line gets no indent because 0 is passed.
     */
    fun layoutText(width: Float?, text: String): ArrayList<TextLine> {
        val words = splitSegments(text)
        val contentWidth = width ?: this.contentWidth
        TextSegmenter.measureWords(words, context.emphasis)
        return TextSegmenter.wrapWords(words, 0F, contentWidth)
    }

    fun drawLine(canvas: Canvas, text: String, line: TextLine, x: Float, top: Float) {
        val paint = context.emphasis
        // Canvas text is placed by baseline, so adding the ascent's magnitude makes top the upper
        // edge of the line.
        val baseline = abs(paint.ascent()) + top
        var currentX = x
        for (word in line.words) {
            val start = word.offsetInText
            val end = word.offsetInText + word.length
            canvas.drawText(text, start, end, currentX, baseline, paint)
            currentX += word.wordWidth
        }
    }

    fun drawText(canvas: Canvas, text: String, x: Float, y: Float) {
        val paint = context.secondary
        val ascent = paint.ascent()
        canvas.drawText(text, x, abs(ascent) + y, paint)
        paint.measureText(text)
    }

    /**
     * Only "th" takes pattern-based Thai splitting; any other code, including the default, goes to
     * break-table splitting.
     */
    fun splitSegments(text: String, lang: String = "zh"): ArrayList<TextWord> {
        return when (lang) {
            "th" -> TextSegmenter.segmentThai(text)
            else -> TextSegmenter.segmentByBreaks(text, lang)
        }
    }

    fun updatePaints() {
        val typeface = option.typeface
        context.primary.typeface = typeface
        context.secondary.typeface = typeface
        context.emphasis.typeface = typeface

        val pFontSize = option.primaryFontSize
        context.primary.textSize = pFontSize.toFloat()
        context.secondary.textSize = option.secondaryFontSize.toFloat()
        // The size is truncated to a whole number, so a primary size of 20 gives an emphasis size
        // of 27.
        context.emphasis.textSize = (option.primaryFontSize * 1.35).toInt().toFloat()

        context.primary.color = option.themeFontSize
        context.secondary.color = option.theme.getColor()
        context.emphasis.color = option.themeFontSize
        indentWidth = context.primary.measureText("缩进")
    }

    /**
     * A width of 1080 with margins of 40 on each side leaves 1000.
     */
    val contentWidth: Float
        get() = width - option.marginStart - option.marginEnd

    override fun onChanged(fontChanged: Boolean, sizeChanged: Boolean, colorChanged: Boolean) {
        updatePaints()
    }
}
