/*
 * Immutable record of three strings: a title, an icon and a subscript.
 */
package app.model

data class FirstBuy(
    val title: String,
    val icon: String,
    val subscript: String
)
