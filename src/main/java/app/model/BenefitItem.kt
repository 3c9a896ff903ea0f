/*
 * Immutable value for one benefit task: reward, progress, ad and navigation fields, with status
 * updates producing a new instance.
 */
package app.model

data class BenefitItem(
    val id: Int,
    val unit: String,
    val rewardValue: Int,
    val statusCode: String,
    val taskName: String,
    val desc: String,
    val icon: String,
    val max: Int,
    val progress: Int,
    val progressUnit: String,
    val actionName: String,
    val action: String,
    val adType: Int,
    val adId: String,
    val url: String,
    val deepLink: String,
    val taskType: Int,
    val groupId: Int,
    val taskReuseNum: Int,
    val taskFinishNum: Int,
    val taskSeconds: Long,
    val nextNodeRealMax: Int,
    val preNodeProgress: Int,
    val preNodeRealMax: Int,
    val nextNodeProgress: Int,
    val nextStatusCode: String,
) {
    /**
     * Copies every field but statusCode; the receiver stays unchanged, so callers must keep the
     * returned item.
     */
    fun withStatusCode(statusCode: String): BenefitItem {
        return copy(statusCode = statusCode)
    }
}
