package util

import java.util.Calendar

/**
 * Date helpers for the background reports.
 */
object AppDateUtils {
    /**
     * The start (00:00:00.000, local time) of the day holding timeMillis, in milliseconds.
     */
    fun toDayStart(timeMillis: Long): Long = Calendar.getInstance().run {
        timeInMillis = timeMillis
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        timeInMillis
    }
}
