/*
 * Groups three lists of benefit items with a nullable banner.
 */
package app.model

data class Benefits(
    val welfareList: List<BenefitItem>,
    val onceList: List<BenefitItem>,
    val reuseList: List<BenefitItem>,
    val banner: LinkBanner?
)
