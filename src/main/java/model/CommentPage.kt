package model

import app.model.Comment

/**
 * A book's comment lists as the detail page shows them: the latest comments and the selected
 * (hot) ones. Either list may be null when the server sent none.
 */
data class CommentPage(
    val comments: List<Comment>?,
    val hotComments: List<Comment>?
)
