package model

/**
 * The reward granted for watching an ad of a page: the amount, an extra amount used when the
 * amount is 0, the server's message, and whether the ad configs should be fetched again.
 */
data class AdReward(
    val page: String,
    val rewardAmount: Int,
    val extraAmount: Int,
    val message: String,
    val shouldRefresh: Boolean
)
