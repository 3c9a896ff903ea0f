/*
 * A plain class compared by reference; admName and admCtime are constructor parameters, not
 * properties.
 */
package app.model

class CommentReply(
    admName: String,
    val admContent: String,
    admCtime: String,
    val time: Long,
    val replyImages: List<String>
)
