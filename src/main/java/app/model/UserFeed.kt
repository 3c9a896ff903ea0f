package app.model

/**
 * A feed entry with the author's nick and avatar, content, images, a count and a top flag; because
 * this is a plain class, equality is by reference.
 */
class UserFeed(
    val id: Int,
    val userNick: String,
    val userAvatar: String,
    val feedContent: String,
    val feedPubtime: String,
    val feedTime: Long,
    val feedType: Int,
    val feedTypeContent: String,
    val feedImages: List<String>,
    val feedCount: Int,
    val isTop: Boolean
)
