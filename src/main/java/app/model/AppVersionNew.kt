package app.model

/**
 *  APP新版本信息
 *
 * @property content  最新版信息显示内容
 * @property downloadUrl 下载连接
 * @property forcedUpdate 是否强制更新
 * @property siteName 连接网址名称
 * @property title 标题
 * @property updateVersion 最低更新版本
 * @property version 版本号
 * @property versionCode 版本编码
 * @property abTest 是否上架AB版本
 */
data class AppVersionNew(
    val content: String,
    val downloadUrl: String,
    val forcedUpdate: Int,
    val siteName: String,
    val title: String,
    val updateVersion: Int,
    val version: String,
    val versionCode: Int,
    val abTest: Boolean
)
