/*
 * Immutable record of four Int values: userId and bookId with followStatus and isOriginalBook
 * codes.
 */
package app.model

data class LastPageBookInfo(
    val userId: Int,
    val followStatus: Int,
    val bookId: Int,
    val isOriginalBook: Int
)
