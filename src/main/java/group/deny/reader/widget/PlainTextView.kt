/*
 * Wraps plain text into lines and draws them, optionally capped at a line count with a trailing
 * ellipsis. onMeasure does all layout work: it segments the text into words (only after setText or
 * setLang), measures them with the current paint, wraps them to the resolved width and groups the
 * lines into a single page. onDraw only walks that cached page, so any change to wrapping must go
 * through requestLayout before the next draw. Setters that affect only drawing (color, justify)
 * just invalidate.
 */
package group.deny.reader.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import textrender.LineDrawer
import reader.Page
import reader.TextLine
import reader.TextWord
import resources.R
import app.text.layout.TextSegmenter
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class PlainTextView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0) {

    /**
     * Words from the last segmentation; their widths are re-measured on every onMeasure, so a
     * text-size change needs no new segmentation.
     */
    private var segments: List<TextWord> = emptyList()
    /**
     * Every wrapped line, kept apart from layout.lines so onDraw can tell whether maxLines
     * actually cuts text off.
     */
    private var lines: List<TextLine> = emptyList()
    private var layout: Page.TextPage = Page.TextPage()
    private var lang = ""

    // 文字颜色
    private var textColor: Int

    private var textSize: Float

    private val lineSpacingExtra: Int

    private val paragraphSpacingExtra: Int

    // 文本内容
    private var text: String

    // 是否缩进
    private var indent: Boolean

    // 是否需要两端对齐
    private var justify: Boolean

    // 最大行数，-1 不限制行数
    private var maxLines: Int

    /**
     * Set by setText and setLang so the next onMeasure segments the text again; cleared once that
     * is done.
     */
    private var needsLayout: Boolean

    private val paint: TextPaint

    private var lineHeight: Float

    /**
     * Defaults when an attribute is absent: black, 14sp rounded up by half a pixel, 2dp line and
     * paragraph spacing, justify on, no indent, and -1 lines (no limit).
     */
    init {
        val ap = context.obtainStyledAttributes(attrs, R.styleable.PlainTextView)
        textColor = ap.getColor(R.styleable.PlainTextView_android_textColor, Color.BLACK)
        textSize = ap.getDimension(
            R.styleable.PlainTextView_android_textSize, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14f, Resources.getSystem().displayMetrics
            ) + 0.5f
        )

        lineSpacingExtra = ap.getDimensionPixelSize(
            R.styleable.PlainTextView_android_lineSpacingExtra, (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics
            ) + 0.5f).toInt()
        )

        paragraphSpacingExtra = ap.getDimensionPixelSize(
            R.styleable.PlainTextView_ptv_paragraphSpacingExtra, (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics
            ) + 0.5f).toInt()
        )

        text = ap.getText(R.styleable.PlainTextView_android_text)?.toString() ?: ""
        indent = ap.getBoolean(R.styleable.PlainTextView_ptv_indent, false)
        justify = ap.getBoolean(R.styleable.PlainTextView_ptv_justify, true)
        maxLines = ap.getInt(R.styleable.PlainTextView_android_lines, -1)

        ap.recycle()
        needsLayout = true

        paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        paint.color = textColor
        paint.textSize = textSize

        val metrics = paint.fontMetrics
        // Font line height (ascent to descent), recomputed in onMeasure in case the text size has
        // changed.
        lineHeight = abs(metrics.ascent - metrics.descent)
        Paint()
    }

    private fun getIndentWidth(): Float {
        // The indent is the measured width of a two-character string, so it scales with the text
        // size.
        return if (indent) paint.measureText("缩进") else 0f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        val contentWidth = measuredWidth - paddingLeft - paddingRight

        canvas.save()
        canvas.translate(left, top)

        // Draws from the page built in onMeasure; with maxLines of -1 the index never matches, so
        // every line is drawn.
        layout.lines.forEachIndexed { index, line ->
            if (index == maxLines) {
                canvas.restore()
                return
            }

            // 处理最后一行截断并添加省略号
            if (maxLines > 0 && index == maxLines - 1 && maxLines < lines.size) {
                val text = text
                val width = contentWidth.toFloat()
                val indentWidth = getIndentWidth()
                val isLastLine = line.endOfParagraph
                var x = 0f
                val words = line.words
                // Spreads the leftover width over the gaps between words, e.g. width 300, line
                // width 270 and 4 words give 10px per gap; paragraph-ending lines keep natural
                // spacing.
                val extraSpace = if (!isLastLine && justify) {
                    (width - line.width) / (words.size - 1)
                } else {
                    0f
                }
                val ascent = abs(paint.ascent())
                // line.extraSpace serves as the line's top offset; adding the ascent gives the
                // baseline.
                val y = line.extraSpace + ascent
                val ellipsisWidth = paint.measureText("…")

                words.forEachIndexed { i, word ->
                    if (word.startOfParagraph) {
                        x += indentWidth
                    }
                    val wordLength = word.length
                    if (i == words.size - 1) {
                        // 最后一个 word 放得下才绘制，之后追加省略号
                        if (x + ellipsisWidth + word.wordWidth <= width) {
                            canvas.drawText(
                                text,
                                word.offsetInText,
                                word.offsetInText + wordLength,
                                x, y, paint
                            )
                            x += word.wordWidth
                        }
                        // 绘制省略号
                        canvas.drawText("…", x, y, paint)
                    } else {
                        canvas.drawText(
                            text,
                            word.offsetInText,
                            word.offsetInText + wordLength,
                            x, y, paint
                        )
                        x = word.wordWidth + extraSpace + x
                    }

                }
            } else {
                // Lines not cut by maxLines go to the shared line drawer, which handles indent and
                // justification.
                LineDrawer.drawLine(
                    canvas,
                    text,
                    line,
                    contentWidth.toFloat(),
                    getIndentWidth(),
                    paint,
                    drawJustifyFirstLine = justify
                )
            }
        }

        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // Refreshes line height from the paint so a changed text size is reflected in the page
        // grouping.
        paint.fontMetrics.run {
            lineHeight = abs(ascent - descent)
        }

        // Words are re-segmented only when needsLayout is set, which setText and setLang do.
        // Otherwise the earlier segments are reused.
        if (needsLayout) {
            segments = if (lang == "th") {
                TextSegmenter.segmentByBreaks(text, "")
            } else {
                TextSegmenter.segmentByBreaks(text, lang)
            }
            needsLayout = false
        }
        TextSegmenter.measureWords(segments, paint)

        // Finds the widest paragraph as if laid on one line, giving the width the view would need
        // without wrapping.
        var maxLineWidth = 0f
        var currentLineWidth = 0f

        segments.forEach { word ->
            currentLineWidth += word.wordWidth
            if (word.endOfParagraph) {
                maxLineWidth = max(maxLineWidth, currentLineWidth)
                currentLineWidth = 0f
            }
        }
        val contentWidth = maxLineWidth + getIndentWidth()
        val desiredWidth = (contentWidth + paddingLeft + paddingRight).toInt()
        // resolveSize caps the unwrapped width by the parent's spec; wrapping then uses the
        // resolved width minus padding.
        val width = View.resolveSize(desiredWidth, widthMeasureSpec)
        val maxWidth = width - paddingLeft - paddingRight
        val indentWidth = getIndentWidth()
        lines = TextSegmenter.wrapWords(segments, indentWidth, maxWidth.toFloat())

        // 计算高度
        var height = 0f
        // A top of 0 and an unbounded page height put every line on one page, so pages[0] holds
        // the whole text.
        val pages = TextSegmenter.groupLines(
            0f,
            Float.MAX_VALUE,
            lines,
            lineHeight,
            lineSpacingExtra.toFloat(),
            paragraphSpacingExtra.toFloat()
        )
        if (pages.isNotEmpty()) {
            layout = pages[0] as Page.TextPage
            // 仅设置了最大行数，才需要重新设置高度，不然直接使用默认计算好的高度
            if (maxLines > 0) {
                // With a line cap, height ends at the bottom of the last shown line: its top
                // offset plus one font line height.
                val realLines = min(maxLines, lines.size)
                val line = layout.lines[realLines - 1]
                val metrics = paint.fontMetrics
                height = abs(metrics.ascent - metrics.descent) + line.extraSpace
            } else {
                height = layout.totalHeight
            }
        }

        val desiredHeight = (height + paddingTop + paddingBottom).toInt()
        val finalHeight = View.resolveSize(desiredHeight, heightMeasureSpec)
        setMeasuredDimension(width, finalHeight)
    }

    /**
     * Indent changes line widths, so wrapping must be redone, not just redrawn.
     */
    fun setIndent(indent: Boolean) {
        this.indent = indent
        requestLayout()
        invalidate()
    }

    /**
     * Justification only affects spacing while drawing, so no relayout is needed.
     */
    fun setJustify(justify: Boolean) {
        this.justify = justify
        invalidate()
    }

    fun setLang(lang: String) {
        this.lang = lang
        needsLayout = true
        requestLayout()
        invalidate()
    }

    /**
     * Skips relayout when the count is unchanged.
     */
    fun setLines(maxLines: Int) {
        if (maxLines != this.maxLines) {
            this.maxLines = maxLines
            requestLayout()
            invalidate()
        }
    }

    fun setText(text: String) {
        this.text = text
        needsLayout = true
        requestLayout()
        invalidate()
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
        paint.color = textColor
        invalidate()
    }

    /**
     * No new segmentation is needed; onMeasure re-measures the existing words with the new size.
     */
    fun setTextSize(textSize: Float) {
        this.textSize = textSize
        paint.textSize = textSize
        requestLayout()
        invalidate()
    }

    fun setText(resId: Int) {
        setText(context.getString(resId))
    }

}
