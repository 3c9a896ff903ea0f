package app.model

/**
 * The comment a post created.
 */
data class CommentAuthor(
    val commentId: String
)
