/*
 * Immutable value holding one gift pack entry's day, icon, id, num and prizeId.
 */
package app.model

data class GiftPackItem(
    val day: Int,
    val icon: String,
    val id: Int,
    val num: Int,
    val prizeId: Int,
)
