/*
 * Splits text into words, measures them, wraps them into lines and stacks the lines into pages.
 * The steps run in order: one of the two segmenters, then measureWords, wrapWords and groupLines.
 * Each word carries its offset in the source string plus paragraph and break flags that the later
 * steps read. Break decisions come from per-character codes that Unibreak fills in.
 */
package app.text.layout

import android.text.TextPaint
import group.deny.reader.Unibreak
import reader.Page
import reader.TextLine
import reader.TextWord
import wordbreak.BreakPatterns
import wordbreak.PatternMatcher

object TextSegmenter {

    var spaceWidth: Float = 0f

    /**
     * A word is cut after any index whose word code is 0, or whose line code is 0 or 4; the line
     * codes 0 and 4 mark a paragraph end. A cut word may wrap after it if its line code is 1 or it
     * ends a paragraph. It may justify if its word code is 0 or its line code is 1.
     */
    fun segmentByBreaks(text: String, lang: String): ArrayList<TextWord> {
        val length = text.length
        var last = 0

        val bWordsBreak = ByteArray(length)
        Unibreak.setWordBreaks(text, lang, bWordsBreak)

        val bLineBreak = ByteArray(text.length)
        Unibreak.setLineBreakString(text, lang, bLineBreak)

        val result = ArrayList<TextWord>()
        var isLastParagraph = true
        for (index in 0..<length) {
            val wb = bWordsBreak[index].toInt()
            val lb = bLineBreak[index].toInt()
            val isParagraph = lb == 0 || lb == 4
            val justify = wb == 0 || lb == 1
            if (wb == 0 || isParagraph) {
                val split = lb == 1 || isParagraph
                val sequence = if (isParagraph)
                    // Paragraph-ending words drop CR and LF from both ends, so length can be
                    // shorter than the span while last still skips the whole span. For example,
                    // "ab\n" at 0 gives length 2, and the next word starts at 3.
                    text.subSequence(last, (index + 1)).trim('\n', '\r') else
                    text.subSequence(last, (index + 1))
                val word = TextWord(
                    offsetInText = last,
                    length = sequence.length,
                    startOfParagraph = isLastParagraph,
                    endOfParagraph = isParagraph,
                    allowBreak = split,
                    allowJustify = justify,
                    hyphen = false,
                    text = sequence
                )
                result.add(word)
                last = (index + 1)
                // The next word starts a paragraph only if this one ended one; the first word
                // always counts as a start.
                isLastParagraph = isParagraph
            }
        }
        return result
    }

    /**
     * Cuts chunks at indexes whose line code is neither 2 nor 3, then splits each chunk with the
     * Thai pattern matcher. Every piece may wrap, but none justifies.
     */
    fun segmentThai(text: String): ArrayList<TextWord> {
        val length = text.length
        val bLineBreak = ByteArray(length)
        Unibreak.setLineBreakString(text, "th", bLineBreak)

        val result = ArrayList<TextWord>()
        val patternMatcher = PatternMatcher.getInstance(
            BreakPatterns.Source.pattern("th")
        )
        var last = 0
        var startOfParagraph = true
        for (index in 0..<length) {
            val lb = bLineBreak[index].toInt()
            val splitByLineBreak = (lb == 3 || lb == 2).not()
            val isParagraph = lb == 0 || lb == 4
            if (splitByLineBreak) {
                val sequence = if (isParagraph) {
                    text.substring(last, (index + 1)).trimEnd('\n', '\r')
                } else {
                    text.substring(last, (index + 1))
                }
                // 按模式将片段再拆分为单词
                val words = patternMatcher.split(sequence)
                for (i in words.indices) {
                    // Only a chunk's final piece can close the paragraph.
                    val endOfParagraph = if (i == words.size - 1) {
                        isParagraph
                    } else {
                        false
                    }
                    val text = words[i]
                    val textWord = TextWord(
                        offsetInText = last,
                        length = words[i].length,
                        startOfParagraph = startOfParagraph,
                        endOfParagraph = endOfParagraph,
                        allowBreak = true,
                        allowJustify = false,
                        hyphen = false,
                        text = text
                    )
                    result.add(textWord)
                    // Within a chunk last advances by piece lengths, so offsets are correct only
                    // while the pieces join back into the chunk.
                    last += textWord.length
                    startOfParagraph = false
                }
                // This is set after the chunk, so the next chunk's first piece starts a paragraph
                // only when this chunk ended one.
                startOfParagraph = isParagraph
                last = (index + 1)
            }
        }
        return result
    }

    /**
     * Words without allowBreak collect into a segment that is placed as one unit once a breakable
     * word closes it. The segment joins the current line if it fits; otherwise the line is emitted
     * and the segment opens the next one. For example, with maxWidth 100, lineWidth 70 and a
     * segment of 40, the total is 110, so a new line starts at width 40.
     */
    fun wrapWords(
        words: List<TextWord>,
        indentWidth: Float,
        maxWidth: Float,
    ): ArrayList<TextLine> {
        val result = ArrayList<TextLine>()
        var paragraph = 0
        var lineElements = ArrayList<TextWord>()
        var segmentElements = ArrayList<TextWord>()
        var lineWidth = 0F
        var segmentWidth = 0F
        var segmentStartOffset = 0
        var lineStartOffset = 0
        var isStartOfParagraph = true
        for (word in words) {
            segmentWidth += word.wordWidth
            if (segmentElements.isEmpty()) {
                if (lineElements.isEmpty())
                    lineStartOffset = word.offsetInText
                segmentStartOffset = word.offsetInText
            }
            segmentElements.add(word)
            if (word.startOfParagraph)
                // A paragraph's first word resets the width to the indent, which reserves room
                // before the text.
                lineWidth = indentWidth
            // 单词可折行
            if (word.allowBreak) {
                // 添加到当前行
                if (lineWidth + segmentWidth <= maxWidth) {
                    lineElements.addAll(segmentElements)
                    lineWidth += segmentWidth
                } else {
                    // 新建一行
                    val line = TextLine(
                        lineElements,
                        isStartOfParagraph,
                        endOfParagraph = false,
                        offsetInText = lineStartOffset,
                        indexOfParagraph = paragraph,
                        lineWidth
                    )
                    lineStartOffset = segmentStartOffset
                    result.add(line)
                    lineElements = ArrayList()
                    lineElements.addAll(segmentElements)
                    lineWidth = segmentWidth
                    isStartOfParagraph = false
                }
                segmentElements.clear()
                segmentWidth = 0F
                // 段落结束，将剩余的添加为一行
                if (word.endOfParagraph) {
                    val line = TextLine(
                        lineElements,
                        isStartOfParagraph,
                        endOfParagraph = true,
                        lineStartOffset,
                        indexOfParagraph = paragraph,
                        lineWidth
                    )
                    lineElements = ArrayList()
                    result.add(line)
                    paragraph++
                    isStartOfParagraph = false
                    lineStartOffset = segmentStartOffset
                }
            }
        }
        return result
    }

    /**
     * Widths must come from the paint used for drawing, since wrapping and drawing add them up to
     * place words. The shared spaceWidth is overwritten on every call.
     */
    fun measureWords(words: List<TextWord>, paint: TextPaint) {
        spaceWidth = paint.measureText("-")
        for (word in words) {
            word.wordWidth = paint.measureText(word.text, 0, word.length)
        }
    }

    /**
     * Stacks lines down from top and stores each line's y in extraSpace. A line fits if its bottom
     * stays within bottom, and an empty page always takes one line. Each page records its index,
     * its lines, the first line's offset, bottom minus the next y, and that next y. For example,
     * with top 0, bottom 100 and lineHeight 30 with no spacing, lines sit at 0, 30 and 60; a
     * fourth would end at 120, so the page closes with 10 left.
     */
    fun groupLines(
        top: Float,
        bottom: Float,
        lines: List<TextLine>,
        lineHeight: Float,
        lineSpace: Float,
        paragraphSpace: Float,
    ): ArrayList<Page.TextPage> {
        var pageTop = top
        val result = ArrayList<Page.TextPage>()
        var lineGroup = ArrayList<TextLine>()
        for (line in lines) {
            val renderBottom = pageTop + lineHeight
            if (renderBottom <= bottom || lineGroup.isEmpty()) {
                line.extraSpace = pageTop
                lineGroup.add(line)
                // Paragraph ends add paragraphSpace on top of the normal line gap.
                pageTop = if (line.endOfParagraph) {
                    (renderBottom + (paragraphSpace + lineSpace))
                } else {
                    (renderBottom + lineSpace)
                }
            } else {
                result.add(
                    Page.TextPage(
                        result.size,
                        lineGroup,
                        lineGroup[0].offsetInText,
                        bottom - pageTop,
                        pageTop
                    )
                )
                lineGroup = ArrayList()
                lineGroup.add(line)
                // 新页面的首行从 0 开始
                line.extraSpace = 0F
                // The first line of a later page sits at 0 rather than top, so the next y counts
                // from 0.
                pageTop = if (line.endOfParagraph) {
                    (paragraphSpace + lineSpace + lineHeight)
                } else {
                    (lineSpace + lineHeight)
                }
            }
        }
        // Flushes the last, partly filled page; an empty line list yields no pages.
        if (lineGroup.isNotEmpty()) {
            result.add(
                Page.TextPage(
                    result.size,
                    lineGroup,
                    lineGroup[0].offsetInText,
                    bottom - pageTop,
                    pageTop
                )
            )
        }
        return result
    }
}
