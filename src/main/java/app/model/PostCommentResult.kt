package app.model

/**
 * The server's answer to a posted comment; data is null when it names no comment.
 */
data class PostCommentResult(
    val code: Int,
    val desc: String,
    val data: CommentAuthor?
)
