package app.model

/**
 * A reader's comment on a book or chapter, with its replies and, for comments shown apart from
 * their book, the book.
 */
data class Comment(
    val commentId: Int,
    val commentType: Int,
    val commentTarget: Int,
    val commentTop: Int,
    val commentGood: Int,
    val parentId: Int,
    val userId: Int,
    val commentTitle: String,
    val commentContent: String,
    val commentTimeSeconds: Int,
    val commentTime: String,
    val commentSender: Int,
    var voteNum: Int,
    var isVote: Int,
    val userNick: String,
    val userAvatar: String,
    val isVip: Boolean,
    val isAuthor: Boolean,
    val chapter: Chapter?,
    val reply: List<Comment>?,
    val discountVip: Boolean,
    val books: CommentBook?,
    val userVipLevel: Int,
    val userVipType: Int
) {
    /** Set while a vote request for this comment runs; its like button shows selected meanwhile. */
    var voting: Boolean = false

    /** isVote is 1 for a comment the user has voted for. */
    fun isLiked(): Boolean = isVote == 1
}
