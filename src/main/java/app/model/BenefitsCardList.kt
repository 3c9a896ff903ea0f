/*
 * Holds three coupon lists of one generic type, split by use state.
 */
package app.model

data class BenefitsCardList<Coupon>(
    val unUseList: List<Coupon>,
    val usedList: List<Coupon>,
    val loseList: List<Coupon>
)
