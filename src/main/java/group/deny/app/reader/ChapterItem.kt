/*
 * Holds one chapter's text, breaks it into pages and paints a chosen page into a bitmap. The
 * expected order is prepareWords, which fills words and text, then layoutPages, which measures and
 * wraps those words, groups them into pages and restores pageIndex from currentPosition. After
 * that, drawPage or drawUnlockPage paints pages[pageIndex] through a Canvas that is reused for
 * every call. pageIndex and currentPosition are kept in step by setPageIndex,
 * updateCurrentPosition and updatePageIndex. Comment badges draw from countMap and rectCache, and
 * the progress mark comes from setProgress.
 */
package group.deny.app.reader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import app.framework.common.ui.reader.RestrictedChapterDrawable
import bookmark.BookmarkDrawable
import com.luhuiguo.chinese.Converter
import drawable.CommentCountDrawable
import drawable.LayoutCache
import drawable.SelectedParagraphDrawable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import reader.Page
import reader.Page.EmptyPage
import reader.Page.TextPage
import reader.TextLine
import reader.TextWord
import app.text.layout.TextRenderer
import app.text.layout.TextSegmenter
import textrender.LineDrawer
import util.DensityUtil
import util.dpToPxTruncated

class ChapterItem(
    val chapterId: Int,
    val title: String,
    val content: String,
    val showTitle: Boolean = false,
    var showLinks: Boolean = true,
    val bookmarkPositions: MutableList<Int> = ArrayList(),
    val isEndMode: Boolean,
    val languageCode: Int,
    val isUnlockMode: Boolean = false,
    val locale: Locale,
) {
    /**
     * prepareWords sets this to the display text. textLength mirrors its length and is the target
     * updatePageIndex uses when the offset is -1.
     */
    var text = ""
    var textLength = 0L
    /**
     * The setter is renamed because the generated JVM setter would have the same signature as
     * setPageIndex(Int) below.
     */
    @set:JvmName("assignPageIndex")
    var pageIndex = 0
    /**
     * Character offset of the current page's first line. layoutPages feeds it to updatePageIndex
     * so the reader stays on the same text after a re-layout.
     */
    var currentPosition = 0

    // bitmap ready
    var bitmapListener: BitmapListener? = null
    /**
     * drawUnlockPage casts this to BookPageView2, so any other implementation fails with a
     * ClassCastException there.
     */
    var readerHost: ReaderHost? = null
    /**
     * Set true only at the end of layoutPages.
     */
    var isLaidOut = false
    /**
     * Both values stay 0 until layoutPages runs. drawPage uses them for the selection highlight
     * and the badge's vertical centring.
     */
    var paragraphWidth = 0f
    var lineHeight = 0f
    /**
     * Drawn only on the last page, and only when that page's remainingSpace can hold its intrinsic
     * height.
     */
    var footerDrawable: Drawable? = null

    /**
     * Bookmark positions matched on the page last drawn by drawPage. It is cleared on every draw
     * that is not in end mode.
     */
    val drawnLines = mutableSetOf<Int>()
    /**
     * Rebound to each target bitmap with setBitmap, so every draw overwrites the previous binding.
     */
    val canvas = Canvas()
    /**
     * Progress mark drawn right after the clock. Its progress and colour are set by setProgress.
     */
    val chapterMark = LayoutCache()
    /**
     * Filled by prepareWords and only read by layoutPages, so prepareWords must run first or the
     * layout will use stale or empty words.
     */
    val words = ArrayList<TextWord>()
    val titleLines = ArrayList<TextLine>()
    /**
     * With a leading EmptyPage, text pages start at index 1. drawPage casts its page to TextPage.
     */
    val pages = ArrayList<Page>()


    /**
     * Badge rectangles keyed by indexOfParagraph. Each is computed on the first draw of that
     * paragraph's last line and reused after that.
     */
    val rectCache = LinkedHashMap<Int, Rect>()
    /**
     * Comment counts keyed by paragraph index plus one. For example, paragraph 0 reads
     * countMap[1], while its rectangle sits at rectCache[0].
     */
    val countMap = LinkedHashMap<Int, Int>()
    /**
     * drawPage highlights every line whose indexOfParagraph equals this value.
     */
    var selectedLine = -1
    var lastLine = -1
    /**
     * Created on first use, when a selected line is first drawn.
     */
    private val mSelectedParagraphDrawable by lazy {
        SelectedParagraphDrawable()
    }
    /**
     * In end mode this replaces the page's text and is centred vertically.
     */
    val endOfChapterDrawable = RestrictedChapterDrawable()
    val tempRect = Rect()
    val pageNumberBounds = Rect()

    /**
     * Measures and wraps the words to contentWidth, reserves title height on the first page and
     * groups the lines into TextPages that fit the space between the header and footer rows.
     */
    fun layoutPages(renderer: TextRenderer) {
        val option = renderer.option
        paragraphWidth = renderer.width - option.marginStart - option.marginEnd
        val fontMetrics = renderer.context.textPaint.fontMetrics
        // Ascent is negative, so ascent minus descent is negative and abs gives the full glyph
        // height. For example, ascent -30 and descent 8 give 38.
        lineHeight = abs(fontMetrics.ascent - fontMetrics.descent)

        val content = getDisplayText()
        val words = words
        val firstLineIndent = option.indent
        val contentWidth = renderer.contentWidth
        // The indent width is passed to wrapWords only when option.indent is on, and 0 otherwise.
        val indentWidth = if (firstLineIndent) renderer.indentWidth else 0f
        val paint = renderer.context.textPaint
        TextSegmenter.measureWords(words, paint)
        val wrappedLines = TextSegmenter.wrapWords(words, indentWidth, contentWidth)
        val titleLayout = renderer.layoutText(null, title)
        titleLines.clear()
        titleLines.addAll(titleLayout)
        val titleLineCount = titleLayout.size
        val fontMetrics2 = paint.fontMetrics
        val lineHeight = abs(fontMetrics2.ascent - fontMetrics2.descent)
        // Zero without title lines. Otherwise it adds the header margins to the title font's line
        // height times the line count. For example, margins 20 and 10 with two 40px lines give
        // 110.
        val titleHeight = if (titleLineCount == 0) 0f else {
            val titleFontMetrics = renderer.context.fontPaint.fontMetrics
            val titleFontLineHeight = abs(titleFontMetrics.ascent - titleFontMetrics.descent)
            val titleHeight1 = option.headerMarginTop + titleFontLineHeight * titleLineCount
            val headerMarginBottom = option.headerMarginBottom
            titleHeight1 + headerMarginBottom
        }
        // room left between the header row and the footer row
        val availableHeight = renderer.height - (renderer.context.lineHeight() + (option.marginTop * 2 + option.marginTopExtra)) - (renderer.context.lineHeight() + option.marginBottom * 2)
        // For example, height 2000, lineHeight 50, marginTop 20, marginTopExtra 10 and
        // marginBottom 20 leave 2000 − 100 − 90 = 1810 for the text lines.
        val lines = TextSegmenter.groupLines(
            titleHeight,
            availableHeight.toFloat(),
            wrappedLines,
            lineHeight,
            option.lineSpaceExtra.toFloat(),
            option.paragraphSpaceExtra.toFloat()
        )
        // Pages are rebuilt from scratch, so any index held before this call may now be out of
        // range. drawPage and updatePageIndex handle that case.
        pages.clear()
        // The leading EmptyPage shifts every text page up by one index, which the page-number text
        // in drawPage accounts for.
        if (chapterId == 0 || showTitle) {
            pages.add(EmptyPage())
        }
        pages.addAll(lines)
        updatePageIndex(currentPosition.toLong())
        isLaidOut = true
    }

    /**
     * Refreshes text and textLength, then maps languageCode to a tag for renderer.splitSegments.
     * Codes 1 and 2 map to "zh", 9 to "es", 7 to "en" and 21 to "ru", and unknown codes pass "".
     */
    fun prepareWords(renderer: TextRenderer) {
        text = getDisplayText()
        textLength = text.length.toLong()
        words.clear()
        val lang = when (languageCode) {
            1, 2 -> "zh"
            9 -> "es"
            7 -> "en"
            17 -> {
                // Code 17 uses TextSegmenter.segmentThai and returns before splitSegments.
                words.addAll(TextSegmenter.segmentThai(text))
                return
            }

            21 -> "ru"
            else -> ""
        }
        words.addAll(renderer.splitSegments(text, lang))
    }

    /**
     * Paints the current page. An EmptyPage only hands the untouched bitmap to bitmapListener. A
     * TextPage goes through drawPage unless isUnlockMode is set, in which case the host's discount
     * badge supplies the title, content and unlock drawable.
     */
    fun drawUnlockPage(
        mBookmarkDrawable: BookmarkDrawable,
        commentBg: Drawable,
        background: Drawable,
        bitmap: Bitmap,
        layout: TextRenderer
    ) {
        // min clamps a pageIndex left past the end by a re-layout to the last page.
        val page = pages[min(pageIndex, pages.size - 1)]
        when (page) {
            is EmptyPage -> {
                bitmapListener?.onBitmapReady(bitmap)
            }

            is TextPage -> {
                if (!isUnlockMode) {
                    drawPage(
                        mBookmarkDrawable,
                        commentBg,
                        background,
                        bitmap,
                        pageIndex,
                        layout
                    )
                } else {
                    // With no host, or a host without a discountBadge, nothing is drawn and the
                    // method returns.
                    readerHost?.let { host ->
                        val viewHost = host as BookPageView2
                        val badge = viewHost.discountBadge ?: return
                        val unlockCanvas = badge.canvas
                        unlockCanvas.setBitmap(bitmap)
                        background.draw(unlockCanvas)
                        val marginStart = layout.option.marginStart.toFloat()
                        val option = layout.option
                        val marginTop = option.marginTop.toFloat() + option.marginTopExtra
                        val currentTimeMillis = System.currentTimeMillis()
                        // Uses the same 24-hour clock in the default locale as the drawPage
                        // header.
                        val format: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = currentTimeMillis
                        val timeString = format.format(calendar.time)
                        layout.drawText(unlockCanvas, timeString, marginStart, marginTop)
                        val startX = marginStart.toInt()
                        val lineHeight = layout.context.lineHeight()
                        val bookmarkW = DensityUtil.dpToPx(20f)
                        val paddingTop = option.marginTop + option.marginTopExtra
                        val paddingBottom = DensityUtil.dpToPx(8f)
                        // The mark is inset by gap on both sides, so its height is lineHeight −
                        // 2·gap = 8dp. For example, with a 50px line and 8dp = 24px, gap is 13 and
                        // the mark is 24px tall.
                        val gap = (lineHeight - paddingBottom) / 2f
                        layout.context.measurePaint.getTextBounds(
                            timeString,
                            0,
                            timeString.length,
                            badge.bounds
                        )
                        val bookPageNumberWidth = badge.bounds.width()
                        // the progress mark sits right after the clock
                        val bookmarkLeft =
                            bookPageNumberWidth + startX + DensityUtil.dpToPx(4f).toInt()
                        val bookmarkTop = paddingTop.toFloat()
                        badge.layoutCache.let {
                            it.setBounds(
                                bookmarkLeft,
                                (bookmarkTop + gap).toInt(),
                                (bookmarkLeft + bookmarkW).toInt(),
                                (bookmarkTop + lineHeight - gap).toInt()
                            )
                            it.draw(unlockCanvas)
                        }
                        val afterBookmark = marginTop + option.headerMarginTop
                        unlockCanvas.save()
                        // With a border, the title sits just below the header. Without one, it
                        // starts 60dp above the vertical centre.
                        val displayText = if (badge.showBorder) {
                            afterBookmark
                        } else {
                            layout.height / 2f - dpToPxTruncated(60)
                        }
                        unlockCanvas.translate(marginStart, displayText)
                        val textPaint = badge.textPaint
                        textPaint.setTextSize(DensityUtil.spToPx(22f))
                        textPaint.setColor(
                            if (option.isNightMode) {
                                option.themeFontSize
                            } else {
                                Color.parseColor("#FF22162E")
                            }

                        )
                        textPaint.isFakeBoldText = true
                        val titleLayout = badge.buildLayout(layout, title, true)
                        // The subtitle starts 20dp below the title when there is a border, and at
                        // the vertical centre otherwise.
                        var subTitleDrawY: Float = if (badge.showBorder) {
                            val titleHeight = titleLayout.height.toFloat()
                            DensityUtil.dpToPx(20f) + titleHeight + afterBookmark
                        } else {
                            layout.height / 2f
                        }
                        titleLayout.draw(unlockCanvas)
                        unlockCanvas.restore()
                        textPaint.textSize = DensityUtil.spToPx(15f)
                        textPaint.isFakeBoldText = false
                        // The grey or night colour is applied only without a border. With a
                        // border, the subtitle keeps the title's colour.
                        if (!badge.showBorder) {
                            textPaint.setColor(
                                if (option.isNightMode) {
                                    option.themeFontSize
                                } else {
                                    Color.parseColor("#FF999999")
                                }
                            )
                        }
                        unlockCanvas.save()
                        unlockCanvas.translate(marginStart, subTitleDrawY)
                        val subtitleLayout =
                            badge.buildLayout(layout, content, !badge.showBorder)
                        // Advancing by the subtitle height puts the unlock drawable 30dp below the
                        // subtitle, stretching from there to the bottom edge.
                        subTitleDrawY += subtitleLayout.height
                        subtitleLayout.draw(unlockCanvas)
                        unlockCanvas.restore()
                        val unlockDrawable =
                            badge.unlockDrawable
                        unlockDrawable?.let {
                            it.setBounds(
                                0,
                                dpToPxTruncated(30) + subTitleDrawY.toInt(),
                                layout.width.toInt(),
                                (layout.height).toInt()
                            )
                            it.draw(unlockCanvas)
                        }
                    }
                }
            }
        }
    }

    /**
     * Paints the background, matching bookmarks, clock, progress mark, title on the first page,
     * the lines or end drawable, then the footer title, page number and optional footer drawable.
     * The page at index must be a TextPage, which drawUnlockPage checks before calling.
     */
    fun drawPage(
        mBookmarkDrawable: BookmarkDrawable,
        commentBg: Drawable,
        background: Drawable,
        bitmap: Bitmap,
        index: Int,
        layout: TextRenderer
    ) {
        // An index at or past the end after a re-layout is replaced by the index recomputed from
        // currentPosition.
        val index = if (index >= pages.size) {
            updatePageIndex(currentPosition.toLong())
            pageIndex
        } else index
        canvas.setBitmap(bitmap)
        background.draw(canvas)
        val x_start_headerandfooter = layout.option.marginStart.toFloat()
        val option = layout.option
        var y_top_header = option.marginTop.toFloat() + option.marginTopExtra
        val page = pages[index] as TextPage
        // Each bookmark that falls on this page draws mBookmarkDrawable at its current bounds. For
        // example, with page offsets 0, 500 and 1000 at index 1, positions 500 and 700 match but
        // 1000 does not.
        if (!isEndMode) {
            drawnLines.clear()
            // a bookmark belongs to this page if it starts here, or lies before the next page (or this is the last page)
            bookmarkPositions.forEach { value ->
                val nextPage =
                    pages[min(index + 1, pages.size - 1)] as TextPage
                if ((value == page.offsetInText
                            || (value > page.offsetInText && (value < nextPage.offsetInText || index == pages.size - 1)))
                    && page.lines.isNotEmpty()
                ) {
                    mBookmarkDrawable.draw(canvas)
                    drawnLines.add(value)
                }
            }
        }
        val currentTimeMillis = System.currentTimeMillis()
        val format: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = currentTimeMillis
        val swimLineText = format.format(calendar.time)
        layout.drawText(canvas, swimLineText, x_start_headerandfooter, y_top_header)

        val startX = x_start_headerandfooter.toInt()
        val lineHeight = layout.context.lineHeight()
        val bookmarkW = DensityUtil.dpToPx(20f)
        val paddingTop = option.marginTop + option.marginTopExtra
        val paddingBottom = DensityUtil.dpToPx(8f)
        // The same centring as in drawUnlockPage keeps the mark 8dp tall within the clock's line.
        val gap = (lineHeight - paddingBottom) / 2f
        layout.context.measurePaint.getTextBounds(swimLineText, 0, swimLineText.length, tempRect)
        val bookPageNumberWidth = tempRect.right - tempRect.left
        // the progress mark sits right after the clock
        val bookmarkLeft =
            bookPageNumberWidth + startX + DensityUtil.dpToPx(4f).toInt()
        val bookmarkTop = paddingTop.toFloat()
        chapterMark.let {
            it.setBounds(
                bookmarkLeft,
                (bookmarkTop + gap).toInt(),
                (bookmarkLeft + bookmarkW).toInt(),
                (bookmarkTop + lineHeight - gap).toInt()
            )
            it.draw(canvas)
        }

        // Moves below the header row. After the translate, line and title coordinates are relative
        // to the content area's top-left corner.
        y_top_header += layout.context.lineHeight() + option.marginTop.toFloat()
        canvas.save()
        canvas.translate(x_start_headerandfooter, y_top_header)
        // Title lines are drawn only on the page with indexOfPage 0. They start at
        // headerMarginTop, matching the title height reserved in layoutPages.
        if (page.indexOfPage == 0) {
            var y = option.headerMarginTop.toFloat()
            val headerfontMetrics = layout.context.fontPaint.fontMetrics
            val titleFontLineHeight =
                abs(headerfontMetrics.ascent - headerfontMetrics.descent)
            titleLines.forEach { line: TextLine ->
                layout.drawLine(canvas, title, line, 0f, y)
                y += titleFontLineHeight
            }
        }
        // End mode returns here, so the footer title, page number and footer drawable are not
        // drawn.
        if (isEndMode) {
            val end_width =
                layout.width - option.marginEnd - option.marginStart
            endOfChapterDrawable.let {
                val height = it.getIntrinsicHeight()
                val left =
                    option.marginStart
                val actualY = (layout.height / 2f - height / 2).toInt()
                it.setBounds(
                    left,
                    actualY,
                    end_width.toInt() + left,
                    height + actualY
                )
                it.draw(canvas)
            }
            return
        } else {
            val lines = page.lines
            lines.forEach forEachLine@{
                // A badge appears only on a paragraph's last line, only while showLinks is on and
                // only when the count is positive.
                if (showLinks && it.endOfParagraph) {
                    val x = it.indexOfParagraph + 1
                    val count = countMap[x]
                    if (count != null && count > 0) {
                        val line_rect = (rectCache[it.indexOfParagraph])
                        if (line_rect == null) {
                            val padding = dpToPxTruncated(4)
                            val circleSize = DensityUtil.dpToPx(17f)
                            val doublePadding = (padding * 2).toFloat()
                            val totalWidth = DensityUtil.dpToPx(15f) + doublePadding
                            // The badge starts just past the line's end, is 17dp plus padding wide
                            // and 15dp plus padding tall, and is centred in the line. At density 1
                            // on a 300px line, it spans 297 to 322.
                            val badgeLeft = (DensityUtil.dpToPx(1f) + it.width - padding).toInt()
                            val badgeTop =
                                ((this.lineHeight - totalWidth) / 2f + it.extraSpace).toInt()
                            val endX = (badgeLeft + (circleSize + doublePadding))
                            val endY = (badgeTop + totalWidth)
                            val rect =
                                Rect(badgeLeft, badgeTop, endX.toInt(), endY.toInt())
                            rectCache.put(it.indexOfParagraph, rect)
                            commentBg.setBounds(rect)
                            (commentBg as CommentCountDrawable).let {
                                it.count = count
                                it.invalidateSelf()
                            }
                            commentBg.draw(canvas)
                        } else {
                            commentBg.setBounds(line_rect)
                            (commentBg as CommentCountDrawable).let {
                                it.count = count
                                it.invalidateSelf()
                            }
                            commentBg.draw(canvas)
                        }
                    }
                }
                // Non-final lines of the selected paragraph highlight the full paragraphWidth. The
                // last line highlights only its own width.
                if (it.indexOfParagraph == selectedLine) {
                    val drawWidth = if (it.endOfParagraph) {
                        it.width
                    } else {
                        paragraphWidth
                    }
                    val height = this.lineHeight
                    val topY = it.extraSpace
                    mSelectedParagraphDrawable.setBounds(
                        0,
                        topY.toInt(),
                        drawWidth.toInt(),
                        (topY + height).toInt()
                    )
                    mSelectedParagraphDrawable.draw(canvas)
                }
                // Uses the same content width and indent as the wrapping in layoutPages, so line
                // breaks and drawing stay consistent. Lines are justified when option.justify is
                // on.
                LineDrawer.drawLine(
                    canvas,
                    getDisplayText(),
                    it,
                    layout.contentWidth,
                    if (option.indent) layout.indentWidth else 0f,
                    layout.context.textPaint,
                    option.justify
                )
            }
        }
        canvas.restore()
        // The footer row sits one line height above marginBottom, with the title drawn on the left
        // and the page number right-aligned by its measured width.
        val y = layout.height - option.marginBottom - layout.context.lineHeight()
        layout.drawText(canvas, title, x_start_headerandfooter, y)
        // With a leading EmptyPage, text pages count from 1 out of size - 1. For example, with 5
        // pages, index 2 reads "2/4" with a leading EmptyPage and "3/5" otherwise.
        val pageIndexText =
            if (chapterId == 0 || showTitle) "$index/${getPageCount() - 1}" else "${index + 1}/${getPageCount()}"
        layout.context.measurePaint.getTextBounds(pageIndexText, 0, pageIndexText.length, pageNumberBounds)
        pageNumberBounds.let {
            layout.drawText(
                canvas,
                pageIndexText,
                layout.width - option.marginEnd - it.width(),
                y
            )
        }
        // Drawn only on the last page when its remainingSpace can hold the drawable. The drawable
        // spans the width between the margins.
        footerDrawable?.let {
            if (index == pages.size - 1) {
                val foot_height = it.intrinsicHeight.toFloat()
                if (page.remainingSpace >= foot_height) {
                    val endX = layout.width - option.marginEnd - option.marginStart
                    val intrinsicHeight = it.intrinsicHeight
                    val left = option.marginStart
                    val bottomPadding = layout.context.lineHeight() + option.marginBottom.toFloat()
                    // placed in the free space below the last line of the chapter
                    val startY = (layout.height - (bottomPadding + (pages.last() as TextPage).remainingSpace))
                    it.setBounds(
                        left,
                        startY.toInt(),
                        endX.toInt() + left,
                        intrinsicHeight + startY.toInt()
                    )
                    it.draw(canvas)
                }
            }
        }
    }

    /**
     * Includes the leading EmptyPage when there is one.
     */
    fun getPageCount() = pages.size

    /**
     * Returns 1 when the current page is the leading EmptyPage and 0 for a text page.
     */
    fun getOffset() = if (pages[pageIndex] is TextPage) {
        0
    } else 1

    /**
     * Replaces blank content with a locale message. For language codes 1 and 2, it strips
     * ideographic and ASCII spaces and converts to Traditional Chinese for any locale other than
     * SIMPLIFIED_CHINESE.
     */
    fun getDisplayText(): String {
        var displayText =
            content.takeIf { it.isNotBlank() } ?: if (locale == Locale.SIMPLIFIED_CHINESE
                || locale == Locale.TRADITIONAL_CHINESE
            ) {
                "章节内容为空，您可向我们反馈该问题。"
            } else {
                "Content is empty, please report the error to us."
            }
        if (languageCode in 1..2) {
            val textRegex = Regex("[\\u3000|\\u0020]*")
            displayText = displayText.replace(textRegex, "")
            if (locale != Locale.SIMPLIFIED_CHINESE) {
                displayText = Converter.TRADITIONAL.convert(displayText)
            }
        }
        return displayText
    }

    fun hasNextPage(): Boolean {
        return (pages.size - 1) > pageIndex
    }

    fun hasPrevPage(): Boolean {
        return pageIndex > 0
    }

    /**
     * An EmptyPage leaves currentPosition unchanged. A TextPage copies its starting offset.
     */
    fun updateCurrentPosition() {
        val page = pages[pageIndex]
        when (page) {
            is EmptyPage -> {
            }

            is TextPage -> {
                currentPosition = page.offsetInText
            }

        }
    }

    /**
     * Indices outside 0 until pages.size are ignored without changing any state.
     */
    fun setPageIndex(index: Int) {
        if (index >= 0 && index < pages.size) {
            pageIndex = index
            updateCurrentPosition()
        }
    }

    /**
     * Scans pages in order. An exact offset match wins, and the first page starting past the
     * target means the previous page holds it; otherwise the last page is chosen. With offsets 0,
     * 500 and 1000, target 700 gives index 1 and target 1200 gives index 2.
     */
    fun updatePageIndex(offset: Long) {
        // -1 stands for the end of the chapter
        val trueOffset = if (offset == -1L) textLength else offset
        currentPosition = offset.toInt()
        pages.iterator().withIndex().forEach { indexedPage ->
            val page = indexedPage.value
            val index = indexedPage.index
            if (page is TextPage) {
                if (page.offsetInText == trueOffset.toInt()) {
                    pageIndex = index
                    return
                } else if (page.offsetInText > trueOffset.toInt()) {
                    pageIndex = index - 1
                    return
                } else if (index == pages.size - 1) {
                    pageIndex = index
                    return
                }
            }
        }
    }

    /**
     * Stores the progress on chapterMark and recolours it with the theme colour. The change
     * appears on the next drawPage.
     */
    fun setProgress(progress: Int, renderer: TextRenderer) {
        val chapterMark = chapterMark
        chapterMark.progress = max(max(0, progress), min(100, progress))
        chapterMark.invalidateSelf()
        val color = renderer.option.theme.getColor()
        chapterMark.paint.color = color
        chapterMark.invalidateSelf()
    }

    /**
     * drawUnlockPage calls this with the untouched bitmap when the current page is an EmptyPage.
     */
    fun interface BitmapListener {
        fun onBitmapReady(bitmap: Bitmap)
    }

    /**
     * Declares no members. drawUnlockPage expects the instance to be a BookPageView2.
     */
    interface ReaderHost
}
