package app.model

/**
 * 分享信息
 */
class ShareInfo(
    title: String,
    description: String,
    cover: String,
    url: String
)
