/*
 * Holds two Long time values and an Int ratio as a value-compared record.
 */
package app.model

data class VipPreemptInfo(
    val currentTime: Long,
    val userRegTime: Long,
    val startChapterRatio: Int
)
