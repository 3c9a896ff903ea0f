/*
 * Immutable pair of a deep-link string and an open flag.
 */
package app.model

data class ReaderWelfare(
    val deepLink: String,
    val isOpen: Boolean
)
