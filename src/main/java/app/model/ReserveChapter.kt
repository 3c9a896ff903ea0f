/*
 * Read-only record for one chapter id: start and end times, their countdowns, and two Int
 * user-free fields.
 */
package app.model

data class ReserveChapter(
    val appyTime: Long,  //预约时间
    val chapterId: Int,
    val endCountdown: Long,
    val endTime: Long,
    val isUserFree: Int,
    val startCountdown: Long,
    val startTime: Long,
    val userFreeStatus: Int
)
