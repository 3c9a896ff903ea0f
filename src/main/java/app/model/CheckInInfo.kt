package app.model

/**
 * One check-in: advances needed and made, reading time and the countdown to the next step (both
 * ms), and how many of the issuable rewards were issued.
 */
data class CheckInInfo(
    val needAdvance: Int,
    val advanceCount: Int,
    val readingDuration: Long,
    val isChecked: Boolean,
    val countdown: Long,
    val issuedCount: Int,
    val issuableCount: Int
)
