/*
 * Holds one daily reward's text, premium name, description and whether it was received.
 */
package app.model

data class VipDailyRewards(
    val reward: String,
    val premiumName: String,
    val hasReceived: Boolean,
    val desc: String
)
