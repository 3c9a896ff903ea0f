package app.model

/**
 * 热门标签集合
 *
 * @property item 列表数据
 * @property title 标题
 */
data class BookLabel(
    val item: List<TagItem>,
    val title: String
)
