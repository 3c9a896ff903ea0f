/*
 * Holds an urge-update count and the user's urge status as integers.
 */
package app.model

data class BookUrgeUpdateInfo(
    val number: Int,
    val userUrgeUpdateStatus: Int
)
