/*
 * Describes one sign-in day: its day number, premium and final premium, status, date and icon, an
 * activity flag, and whether a check-in ad was watched along with a voucher count.
 */
package app.model

data class WelfareSignItem(
    val signedDay: Int,
    val premium: Int,
    val finalPremium: Int,
    val status: String,
    val iconUrl: String,
    val inActivity: Boolean,
    val date: String,
    val watchedCheckInAd: Boolean,
    val watchedCheckInAdVouchers: Int
)
