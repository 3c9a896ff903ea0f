/*
 * Banner record with link, image address, pop position and event and group ids, all non-null
 * strings.
 */
package app.model

data class StoreRecommendBanner(
    val id: String,
    val dataType: String,
    val title: String,
    val desc: String,
    val appLink: String,
    val img: String, //图片地址
    val popPosition: String,//弹出位置
    val eventId: String,
    val groupId: String
)
