/*
 * Named, titled group of shelf books with an id, compared by value including the list.
 */
package app.model

data class RecentCollect(
    val name: String,
    val title: String,
    val data: List<ShelfRecentCollectBook>,
    val id: Int
)
