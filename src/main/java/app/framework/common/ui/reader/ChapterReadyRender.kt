/*
 * Takes a chapter that has finished loading, paginates it with the reader view's renderer and
 * places it in the reader according to the item's direction. When the item carries unlock data, it
 * builds the unlock drawable. For a bordered unlock overlay in unlock mode, it also sends a
 * view_chapter_locked analytics event. Direction -1 installs the chapter as the previous one, 1 as
 * the next one and 0 as the current one. On either side, autoFlip items also scroll the view onto
 * the new chapter.
 */
package app.framework.common.ui.reader

import app.framework.common.ui.reader.drawable.ChapterUnlockDrawable
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.reader.ContentItem
import org.json.JSONObject

/**
 * 章节渲染
 */
internal class ChapterReadyRender(
    private val fragment: ReaderFragment
) : (ContentItem) -> Unit {
    override fun invoke(item: ContentItem) {
        val chapter = item.chapterItem
        chapter.layoutPages(fragment.mBinding.readerPageView.renderer)
        item.unlockItem?.apply {
            unlockDrawable = ChapterUnlockDrawable(
                fragment.requireContext(), fragment.mBinding.readerPageView.renderer,
                scale, discountText, paddingLeft, paddingTop, paddingRight, paddingBottom, marginStart, marginEnd,
                showBorder, showIcon
            )

            // 解锁浮层 埋点
            if (chapter.isUnlockMode && showBorder) {
                val bookId = fragment.bookId.toString()
                val chapterId = item.chapterId.toString()
                val chapterCode = fragment.viewModel.currentChapterSnapshot?.chapterCode ?: 0
                val chapters = fragment.viewModel.catalogSubject.value?.data
                // The search assumes the catalog is sorted by chapter id. A missing catalog gives
                // -1 and a miss gives a negative index, and both make isFirstLocked false.
                val currentChapterIndex =
                    chapters?.binarySearch { compareValues(it.id, item.chapterId) } ?: -1
                // True when this chapter is VIP and is either the first chapter or follows a
                // non-VIP one; with vip values [0,0,1,1], index 2 is true and index 3 is false.
                val isFirstLocked = chapters != null && currentChapterIndex >= 0 &&
                        chapters[currentChapterIndex].vip == 1 &&
                        (currentChapterIndex == 0 || chapters[currentChapterIndex - 1].vip == 0)
                val discount = paddingLeft != paddingRight
                val json = JSONObject()
                json.put("book_id", bookId)
                json.put("chapter_id", chapterId)
                json.put("chapter_code", chapterCode)
                json.put("is_first_locked", isFirstLocked)
                json.put("price", paddingRight)
                json.put("is_discount", discount)
                AnalyticsTracker.sensorsApi?.track("view_chapter_locked", json)
            }
        }
        fragment.mStateHelper.showContent()
        val position = item.position
        fragment.isLoading = true
        val direction = item.direction
        val isSwitchSource = item.autoFlip
        when (direction) {
            -1 -> {
                fragment.mBinding.readerPageView.apply {
                    previousChapter = chapter
                    chapter.setProgress(currentProgress.toInt(), renderer)
                    if (chapter.showTitle) {
                        chapter.bitmapListener = coverBitmapListener
                    }
                    if (isSwitchSource) {
                        smoothScrollUp()
                        completeScrollUp()
                    }
                }
            }
            0 -> {
                fragment.pageIndex = 0
                fragment.mBinding.readerPageView.updateChapterItem(
                    chapter,
                    item.unlockItem,
                    position
                )
                // On the first load of a chapter opened at position 0 that shows a title, the
                // chapter is placed again at position -1 and isFirstLoad is cleared so this
                // happens once. Otherwise it is placed again at the same position.
                if (chapter.showTitle && position == 0 && fragment.isFirstLoad) {
                    fragment.isFirstLoad = false
                    fragment.mBinding.readerPageView.updateChapterItem(chapter, item.unlockItem, -1)
                } else {
                    fragment.mBinding.readerPageView.updateChapterItem(
                        chapter,
                        item.unlockItem,
                        position
                    )
                }
                fragment.isScrolling = false
                fragment.onChapterSelected()
            }
            1 -> {
                fragment.mBinding.readerPageView.apply {
                    nextChapter = chapter
                    chapter.setProgress(currentProgress.toInt(), renderer)
                    if (isSwitchSource) {
                        smoothScrollDown()
                        completeScrollDown()
                    }
                }
            }
            else -> {}
        }
        fragment.showProgress(false)
    }
}
