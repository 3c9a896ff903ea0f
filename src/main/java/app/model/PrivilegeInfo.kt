/*
 * Gathers first-purchase offers, member privileges, premium books and the related H5 and month-end
 * strings.
 */
package app.model

data class PrivilegeInfo(
	val firstBuy: List<FirstBuy>, //首充价，图标
	val firstBuyStatus: Int, //非会员：0、购买享受8.8折价格（市场价钱），会员：1 首充价格
	val memberPrivilege: List<MemberPrivilege>,
	val premiumBook: List<PremiumBook>,
	val premiumBookH5: String, //会员专享h5
	val dedicatedPremium: String, //月末会员专享
	val monthDedicatedPremium: String //月末专属自己的
)
