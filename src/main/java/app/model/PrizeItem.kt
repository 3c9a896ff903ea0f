package app.model

/**
 * 宝箱中的物品
 */
data class PrizeItem(
	val icon: String,
	val number: Int, //获得数量
	val type: String,
	val validDay: Int
)
