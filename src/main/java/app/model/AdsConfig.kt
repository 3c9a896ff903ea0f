/*
 * Holds a list of ad items together with the time they were last updated.
 */
package app.model

data class AdsConfig(
    val updateTime: Long,
    val ads: List<AdConfigItem>
) {
}
