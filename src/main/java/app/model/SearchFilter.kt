/*
 * Groups the tag, status and sort option lists of a search filter.
 */
package app.model

data class SearchFilter(
    val tags: List<TagItem2>,
    val status: List<StatusItem>,
    val sort: List<SortItem>
)
