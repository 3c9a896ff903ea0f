/*
 * One sort option with an id, a code string and a name.
 */
package search

data class SortItem(
    val id: Int,
    val code: String,
    val name: String
)
