package app.model

/**
 * 书籍评分内容
 *
 * @property isScore 是否已评分
 * @property target 目标
 * @property time 时间
 * @property scoreInfo 分数信息
 */
data class Score(
    val isScore: Boolean,
    val target: Int,
    val time: Long,
    val scoreInfo: ScoreInfo
)
