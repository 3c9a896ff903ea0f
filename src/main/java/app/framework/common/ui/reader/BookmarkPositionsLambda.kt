/*
 * Replaces the bookmark positions of the page view's current chapter and redraws the page; nothing
 * happens when no chapter is loaded.
 */
package app.framework.common.ui.reader

import kotlin.Unit

class BookmarkPositionsLambda(private val fragment: ReaderFragment) : (List<Int>) -> Unit {
    override fun invoke(positions: List<Int>) {
        val chapter = fragment.binding.readerPageView.currentChapter ?: return
        chapter.bookmarkPositions.run {
            clear()
            addAll(positions)
        }
        fragment.binding.readerPageView.refreshPage(false, false, false)
    }
}
