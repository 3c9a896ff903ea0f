/*
 * Immutable record of one recommended book, combining book details, event and prize identifiers,
 * free-period timing and receive state.
 */
package app.model

/**
 * The last five properties have defaults: typeTitle is empty, added and clamed are false, and
 * bindChapter and domainType are zero.
 */
data class BookRecommendItem(
    val type: Int,
    val id: Int,
    val eventId: Int,
    val prizeId: Int,
    val prizeValue: Int,
    val freeEndTime: Long,
    val freeTimeLimit: Int,
    val name: String,
    val cover: Image?,
    val score: Float,
    val status: Int,
    val bookStatusName: String,
    val className: String,
    val receiveMethod: Int,
    val receiveStatus: Int,
    val typeTitle: String = "",
    val added: Boolean = false,
    val clamed: Boolean = false,
    val bindChapter: Int = 0,
    val domainType: Int = 0,
)
