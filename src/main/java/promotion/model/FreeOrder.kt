/*
 * Groups a free order's chapters with its event and recommended books.
 */
package promotion.model

data class FreeOrder(
    val chapterList: List<FreeOrderChapter>,
    val eventInfo: EventInfo,
    val recommendBooks: RecommendBooks
)
