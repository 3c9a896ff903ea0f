/*
 * Data class holding one integer reward, with value-based equality and copy.
 */
package app.model

data class AdsReward(
    val reward: Int
)
