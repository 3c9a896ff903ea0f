/*
 * Immutable data class of eight fields, mostly strings, with bookStatus and sourceTotalPv as
 * integers.
 */
package app.model

data class BookEndRelation(
    val relationBookId: String,
    val deepLink: String,
    val bookName: String,
    val bookStatus: Int,
    val totalPv: String,
    val sourceTotalPv: Int,
    val title: String,
    val copyWriting: String
)
