package group.deny.app.reader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import app.model.Book
import app.text.layout.TextRenderer
import app.theme.ThemeProvider
import bookmark.BookmarkDrawable
import drawable.CommentCountDrawable
import group.deny.reader.config.OptionConfig
import group.deny.reader.config.OptionLoader
import kotlin.math.abs
import reader.Page
import render.RenderContext
import util.DensityUtil

/**
 * The reader's page view. It holds the current chapter and its loaded neighbours, lays their text
 * out in pages for its size with the reader options, draws the current page (or the cover, or the
 * unlock page) into a bitmap, and turns pages: a swipe or a tap on the left or right third turns
 * back or forward, crossing into the neighbouring chapter at either end; a tap in the middle is a
 * click (the reader shows or hides its chrome); a long press picks the paragraph under it.
 */
class BookPageView2(context: Context, attrs: AttributeSet?) : View(context, attrs),
    OptionConfig.ChangeListener, ChapterItem.ReaderHost {

    /** What a tap on the unlock page asks the reader for. */
    interface PageActionListener {
        fun onExchangeClick()
        fun onUnlockChapter(chapterIndex: Int, checked: Boolean)
        fun onChapterRefresh(chapterIndex: Int)
        fun onRechargeClick()
        fun onDownloadClick(chapterId: Int)
        fun onLoginClick()
    }

    interface PageCondition {
        fun test(value: Any): Boolean
    }

    val renderer: TextRenderer = TextRenderer(
        RenderContext(),
        OptionLoader.instance ?: OptionLoader.create(ThemeProvider.getTheme("")).also { OptionLoader.instance = it }
    )

    var currentChapter: ChapterItem? = null
    var previousChapter: ChapterItem? = null
    var nextChapter: ChapterItem? = null

    /** The unlock offer shown on the current chapter's page when it is locked. */
    var discountBadge: DiscountBadge? = null
    var pageActionListener: PageActionListener? = null

    /** Told when paging crosses into the neighbouring chapter: -1 backwards, 1 forwards. */
    var chapterChangeListener: ((ChapterItem?, Int) -> Unit)? = null

    /** Told of a long press on a paragraph of a text page: the chapter and the paragraph's index. */
    var paragraphListener: ((ChapterItem, Int) -> Unit)? = null

    /** Reading progress of the book in percent, shown by the mark beside the clock. */
    var currentProgress = 0f

    private var coverRenderer: CoverRenderer? = null
    private var coverBitmap: Bitmap? = null
    var coverItem: Book? = null
        set(value) {
            field = value
            coverRenderer = value?.let { CoverRenderer(it, context) }
            layoutCoverTitle()
            refreshPage()
        }

    /** Draws the book cover on a chapter's leading empty page. */
    val coverBitmapListener = ChapterItem.BitmapListener { bitmap ->
        coverRenderer?.drawCover(background(), bitmap, coverBitmap, renderer)
            ?: background().draw(Canvas(bitmap))
    }

    private val bookmarkDrawable = BookmarkDrawable()
    private val commentDrawable = CommentCountDrawable()
    private var pageBitmap: Bitmap? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var longPressed = false
    private val longPress = Runnable { longPressed = true; onLongPress(downY) }

    init {
        renderer.option.addObserver(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        renderer.option.removeObserver(renderer)
        renderer.option.addObserver(renderer)
        renderer.option.removeObserver(this)
        renderer.option.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        renderer.option.removeObserver(this)
        renderer.option.removeObserver(renderer)
        super.onDetachedFromWindow()
    }

    fun setCoverBitmap(bitmap: Bitmap) {
        coverBitmap = bitmap
        refreshPage()
    }

    /**
     * Shows chapter as the current one at the given text offset, with the unlock offer when it is
     * locked; -1 (a titled chapter's first load) opens it at its first page, the title page.
     */
    fun updateChapterItem(chapter: ChapterItem, unlock: DiscountBadge?, position: Int) {
        currentChapter = chapter
        discountBadge = unlock
        attach(chapter)
        if (position < 0) chapter.pageIndex = 0 else chapter.updatePageIndex(position.toLong())
        chapter.setProgress(currentProgress.toInt(), renderer)
        refreshPage()
    }

    fun getCurrentPosition(): Long = currentChapter?.currentPosition?.toLong() ?: 0L

    /** Draws the current page again; with relayout the chapters are laid out for the options first. */
    fun refreshPage(relayout: Boolean = false, keepPosition: Boolean = true, notify: Boolean = false) {
        if (relayout) {
            listOfNotNull(previousChapter, currentChapter, nextChapter).forEach {
                val position = it.currentPosition
                it.prepareWords(renderer)
                it.layoutPages(renderer)
                if (keepPosition) it.updatePageIndex(position.toLong())
            }
        }
        renderPage()
        invalidate()
        if (notify) currentChapter?.let { chapterChangeListener?.invoke(it, 0) }
    }

    fun redraw() = refreshPage()

    /** Turns back one page, into the previous chapter's last page at the chapter start. */
    fun smoothScrollUp() {
        val chapter = currentChapter ?: return
        if (chapter.hasPrevPage()) {
            chapter.setPageIndex(chapter.pageIndex - 1)
        } else {
            val previous = previousChapter ?: run {
                chapterChangeListener?.invoke(null, -1)
                return
            }
            nextChapter = chapter
            currentChapter = previous
            previousChapter = null
            attach(previous)
            previous.updatePageIndex(-1)
            chapterChangeListener?.invoke(previous, -1)
        }
    }

    fun completeScrollUp() = refreshPage()

    /** Turns forward one page, into the next chapter's first page at the chapter end. */
    fun smoothScrollDown() {
        val chapter = currentChapter ?: return
        if (chapter.hasNextPage()) {
            chapter.setPageIndex(chapter.pageIndex + 1)
        } else {
            val next = nextChapter ?: run {
                chapterChangeListener?.invoke(null, 1)
                return
            }
            previousChapter = chapter
            currentChapter = next
            nextChapter = null
            attach(next)
            next.updatePageIndex(0)
            next.setPageIndex(0)
            chapterChangeListener?.invoke(next, 1)
        }
    }

    fun completeScrollDown() = refreshPage()

    private fun attach(chapter: ChapterItem) {
        chapter.readerHost = this
        if (chapter.bitmapListener == null) chapter.bitmapListener = coverBitmapListener
        if (renderer.width > 0 && (!chapter.isLaidOut || chapter.words.isEmpty())) {
            if (chapter.words.isEmpty()) chapter.prepareWords(renderer)
            chapter.layoutPages(renderer)
        }
    }

    private fun background(): Drawable =
        renderer.option.getThemeDrawable(context).also { it.setBounds(0, 0, width, height) }

    private fun layoutCoverTitle() {
        val cover = coverRenderer ?: return
        if (renderer.width <= 0) return
        cover.items.clear()
        cover.items.addAll(renderer.layoutText(renderer.width * 0.8f, cover.book.name))
    }

    private fun renderPage() {
        val bitmap = pageBitmap ?: return
        val chapter = currentChapter ?: return
        if (!chapter.isLaidOut) attach(chapter)
        if (chapter.pages.isEmpty()) return
        renderer.updatePaints()
        val option = renderer.option
        val size = DensityUtil.dpToPx(20f).toInt()
        val right = width - option.marginEnd
        bookmarkDrawable.setBounds(right - size, 0, right, size * 3 / 2)
        chapter.drawUnlockPage(bookmarkDrawable, commentDrawable, background(), bitmap, renderer)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w <= 0 || h <= 0) return
        pageBitmap?.recycle()
        pageBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        renderer.width = w.toFloat()
        renderer.height = h.toFloat()
        layoutCoverTitle()
        refreshPage(relayout = true)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = pageBitmap ?: return
        if (currentChapter == null) {
            background().draw(canvas)
            return
        }
        canvas.drawBitmap(bitmap, 0f, 0f, null)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                longPressed = false
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout().toLong())
            }

            MotionEvent.ACTION_MOVE -> if (abs(event.x - downX) > touchSlop || abs(event.y - downY) > touchSlop) removeCallbacks(longPress)

            MotionEvent.ACTION_CANCEL -> removeCallbacks(longPress)

            MotionEvent.ACTION_UP -> {
                removeCallbacks(longPress)
                val dx = event.x - downX
                if (longPressed) return true
                if (abs(dx) > touchSlop * 3 && abs(dx) > abs(event.y - downY)) {
                    if (dx < 0) turnForward() else turnBack()
                } else {
                    onTap(event.x, event.y)
                }
            }
        }
        return true
    }

    private fun onTap(x: Float, y: Float) {
        val chapter = currentChapter
        val unlock = discountBadge?.unlockDrawable
        if (chapter != null && chapter.isUnlockMode && unlock != null &&
            chapter.pages.getOrNull(chapter.pageIndex) is Page.TextPage
        ) {
            val listener = pageActionListener
            if (listener != null && unlock.dispatchClick(x, y, chapter.chapterId, listener)) {
                refreshPage()
                return
            }
        }
        when {
            x < width / 3f -> turnBack()
            x > width * 2 / 3f -> turnForward()
            else -> performClick()
        }
    }

    /** Highlights the paragraph under y on a text page and tells paragraphListener which it is. */
    private fun onLongPress(y: Float) {
        val chapter = currentChapter ?: return
        val page = chapter.pages.getOrNull(chapter.pageIndex) as? Page.TextPage ?: return
        if (chapter.isUnlockMode || chapter.isEndMode) return
        // the page body starts below the header row, as ChapterItem.drawPage draws it
        val option = renderer.option
        val top = option.marginTop * 2 + option.marginTopExtra + renderer.context.lineHeight()
        val line = page.lines.getOrNull(page.lines.binarySearch(comparison = ClickLineIndex(y - top, chapter))) ?: return
        chapter.selectedLine = line.indexOfParagraph
        refreshPage()
        paragraphListener?.invoke(chapter, line.indexOfParagraph)
    }

    private fun turnForward() {
        smoothScrollDown()
        completeScrollDown()
    }

    private fun turnBack() {
        smoothScrollUp()
        completeScrollUp()
    }

    override fun performClick(): Boolean = super.performClick()

    override fun onChanged(themeChanged: Boolean, styleChanged: Boolean, langChanged: Boolean) {
        layoutCoverTitle()
        refreshPage(relayout = styleChanged || langChanged)
    }
}
