package app.model

/**
 * 推荐
 */
data class Recommend2(
        val name: String,
        val data: List<RecommendBook>,
        val type: Int,
        val limitTime: Long,
        val id: Int
)
