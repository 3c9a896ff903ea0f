package app.model

/**
 * 积分墙
 */
data class PointWall(
        val desc: String,
        val imgUrl: String,
        val pointsAdsId: String,
        val pointsType: Int,
        val title: String
)
