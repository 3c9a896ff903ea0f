package app.model

/**
 * Every parameter has a default, so callers may pass only the fields they know. Any counts and
 * times they leave out stay zero.
 */
data class AdConfig(
    val id: String = "",//广告id
    val platform: String = "",//广告平台
    val page: String = "", //广告页面
    val pageTitle: String = "",//页面标题
    val desc: String = "",//广告描述
    val reward: Int = 0,//奖励金额
    val showNum: Int = 0,//已观看次数
    val interval: Int = 0,//间隔
    val lastShowTime: Long = 0,//上次广告时间
    val totalNum: Int = 0,//总次数
    val versionId: Int = 0,//版本id
    val pageId: Int = 0,
    val state: Int = 0,
    val timer: Long = 0L,
    val type: Int = 0,
    val showBookNum: Int = 0,//展示书籍数量
    val bookId: Int = 0,
    val dedicatedPremium: Int = 0,
    val advertisType: Int = 0,//营销处理类型
    val nextAdIntervalTime: Int = 0,//限制下一次广告时长
    val loopUnit: String = "",//重复展示单位
    val loopNum: Int = 0,//重复展示频率 次数
)
