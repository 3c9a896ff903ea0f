/*
 * Bundles a BookReward list with rewardNum and the String fuzzyRewardNum.
 */
package app.model

data class FanRanksList(
	val list: List<BookReward>,
	val rewardNum: Int,
	val fuzzyRewardNum: String
)
