/*
 * Pairs a ChapterItem with its position, direction, auto-flip flag and optional DiscountBadge.
 */
package group.deny.app.reader

data class ContentItem(
    val chapterId: Int,
    val position: Int,
    val direction: Int,
    val autoFlip: Boolean,
    val chapterItem: ChapterItem,
    val unlockItem: DiscountBadge?
)
