/*
 * One tag option pairing a tag name with an integer bookNum.
 */
package search

data class TagItem(
    val tagName: String,
    val bookNum: Int
)
