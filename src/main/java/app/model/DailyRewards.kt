/*
 * Immutable value holding two strings, a reward and a premium name.
 */
package app.model

data class DailyRewards(
    val reward: String,
    val premiumName: String
)
