package app.model

/**
 * 标签
 */
data class StoreCategory(
        val name: String,
        val id: String,
        val cover: String,
        val type: Int
)
