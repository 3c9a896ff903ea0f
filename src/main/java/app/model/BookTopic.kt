package app.model

/**
 * An immutable topic record with names, intro, cover, add time as both text and seconds, and three
 * counters.
 */
data class BookTopic(
    val id: Int,
    val topicName: String,
    val shortName: String,
    val intro: String,
    val addTime: String,
    val addTimeSeconds: Int,
    val topicCover: String,
    val bookNum: Int,
    val readNum: Int,
    val userNum: Int
)
