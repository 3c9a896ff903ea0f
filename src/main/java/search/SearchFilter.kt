package search

/**
 * One list of options per filter kind; isVipBook holds ActDataRepository entries.
 */
data class SearchFilter(
    val tags: List<TagItem>,
    val status: List<StatusItem>,
    val sort: List<SortItem>,
    val isVipBook: List<ActDataRepository>
)
