/*
 * Immutable pairing of an Author with a Boolean follow flag, compared by value.
 */
package app.model

data class AuthorFollowStatus(
    val author: Author,
    val followStatus: Boolean
)
