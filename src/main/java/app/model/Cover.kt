package app.model

/**
 * 封面
 *
 * @property vert 竖
 */
data class Cover(
    val vert: String
)
