/*
 * Pairs monthly card entries with store card entries; each list defaults empty.
 */
package app.model

data class MonthCardProduct(
	val list: List<MonthlyCardList> = emptyList(),//月卡列表
	val cardList: List<CardList> = emptyList(), //商店里面的id和图标列表
)
