package app.framework.common.ui.reader

import app.model.ChapterDiscount
import app.model.Chapter

// Collects the VIP chapters after the current one that the subscription does not cover,
// plus the current chapter when only one chapter is requested.
class UnlockedChapterFilter(
    val model: SubscribeViewModel,
) : io.reactivex.functions.BiFunction<ChapterDiscount, List<Chapter>, List<Int>> {
    override fun apply(
        subscription: ChapterDiscount,
        catalog: List<Chapter>,
    ): List<Int> {
        // expireTime is in seconds, so milliseconds are divided by 1000; VIP or an unexpired
        // subscription yields an empty list.
        if (subscription.vip || subscription.expireTime > (System.currentTimeMillis() / 1000)) return emptyList()
        // VIP chapters before the current one are never collected; if the current chapter is
        // absent from the catalog, nothing is.
        var pendingPrefix = true
        val chapterIdChapterDiscount = mutableListOf<Int>()
        catalog.forEach { chapter ->
            if (chapter.id == model.chapterId) {
                if (model.batchSize == 1) {
                    chapterIdChapterDiscount.add(chapter.id)
                }
                pendingPrefix = false
            } else if (chapter.vip != 0 && !pendingPrefix) {
                if (chapter.id !in subscription.chapterIds) {
                    chapterIdChapterDiscount.add(chapter.id)
                }
            }
        }
        return chapterIdChapterDiscount
    }
}
