package app.model

/**
 * 分享信息
 */
class ShareInfo(
    val title: String,
    val description: String,
    val cover: String,
    val url: String
)
