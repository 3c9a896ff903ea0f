/*
 * Immutable chapter record compared by value across all nine constructor fields.
 */
package app.model

data class Chapter(
    val id: Int,
    val bookId: Int,
    val title: String,
    val vip: Int,
    val code: Int,
    val sequence: Int,
    val wordCount: Int,
    val pubTime: Int,
    val price: Int,
) {
    /**
     * Fills code, sequence, wordCount and pubTime with zero, so only id, bookId, title, vip and
     * price need passing.
     */
    constructor(id: Int, bookId: Int, title: String, vip: Int, price: Int) :
        this(id, bookId, title, vip, 0, 0, 0, 0, price)
}
