/*
 * Pairs a tag name with the number of books under it.
 */
package app.model

data class TagItem2(
    val tagName: String,
    val bookNum: Int
) {
    /**
     * Replaces the generated toString with a fixed "TagItem(...)" format.
     */
    override fun toString(): String = "TagItem(tagName=$tagName, bookNum=$bookNum)"
}
