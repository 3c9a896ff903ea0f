/*
 * Immutable record of WelfareSignItem entries plus strings; todayDate is held as a String, not a
 * parsed date.
 */
package app.model

data class WelfareSign(
    val welfareList: List<WelfareSignItem>,
    val bgCover: String,
    val todayPremium: String,
    val tomorrowPremium: String,
    val todayDate: String
)
