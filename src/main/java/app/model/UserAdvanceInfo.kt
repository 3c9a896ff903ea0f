package app.model

/**
 * The signed-in user's check-in progress; totalDurationLimit is the reading time (ms) that
 * completes it.
 */
data class UserAdvanceInfo(
    val checkIn: CheckInInfo,
    val totalDurationLimit: Long
)
