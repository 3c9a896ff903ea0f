/*
 * Lays out the words of a loaded chapter with the reader view's renderer, as the preparation step
 * before rendering.
 */
package app.framework.common.ui.reader

import group.deny.app.reader.ContentItem

/**
 * 章节预处理
 */
internal class ChapterReadyPrepare(
    private val fragment: ReaderFragment
) : (ContentItem) -> Unit {
    override fun invoke(item: ContentItem) {
        val chapter = item.chapterItem
        chapter.prepareWords(fragment.mBinding.readerPageView.renderer)
    }
}
