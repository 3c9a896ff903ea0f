/*
 * Immutable ad entry record; equality, hashCode and copy come from the data class.
 */
package app.model

data class AdConfigItem(
    val id: String,
    val display: Boolean,
    val refreshTime: Long,
    val adId: String,         //广告id
    val type: Int
)
