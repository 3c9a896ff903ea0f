/*
 * Pairs a rank type string with its name.
 */
package app.model

data class RankName(
    val type: String,
    val name: String
)
