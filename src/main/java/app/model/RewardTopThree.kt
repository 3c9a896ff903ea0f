/*
 * Holds a list of RewardTopThreeItem, an Int rewardNum and a String fuzzyRewardNum.
 */
package app.model

data class RewardTopThree(
    val list: List<RewardTopThreeItem>,
    val rewardNum: Int,
    val fuzzyRewardNum: String
)
