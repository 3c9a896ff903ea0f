/*
 * Read-only snapshot of a discount offer, holding its price, purchase flag and expiry, display
 * texts and images, rank and privilege lists, and a non-null banner and recommendations.
 */
package app.model

data class DiscountDetailInfo(
    val productId: String,
    val price: Int,
    val currencyCode: String,
    val discount: Int,
    val discountDesc: String,
    val isBought: Boolean,
    val expiryTime: Long,
    val averageReduction: String,
    val totalReductionCoin: Int,
    val totalReplaceText: String,
    val buyImageUrl: String,
    val boughtImageUrl: String,
    val ruleDesc: String,
    val discountRank: List<DiscountRank>,
    val privileges: List<Privilege>,
    val banner: DialogRecommendBanner,
    val recommends: StoreRecommend
)
