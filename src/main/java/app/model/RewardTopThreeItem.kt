/*
 * One reward entry: a count plus the user's id, avatar and name.
 */
package app.model

data class RewardTopThreeItem(
	val num: Int,
	val userId: Int,
	val avatarUrl: String,
	val name: String
)
