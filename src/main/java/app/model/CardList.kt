/*
 * One record of card fields; generated equality compares all eight properties.
 */
package app.model

data class CardList(
    val dailyReceive: Int,
    val productId: String,
    val expired: Long,
    val cardType: Int,
    val title: String,
    val desc: String,
    val status: String,
    val remainDays: Int
)
