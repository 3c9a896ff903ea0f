package z8

import java.util.Calendar

/**
 * Day checks for the Discover tab's notice tips and pop-up targeting.
 */
object DateUtils2 {
    /** Whether the two times (milliseconds) fall on the same local calendar day. */
    @JvmStatic
    fun isSameDay(first: Long, second: Long): Boolean {
        val a = Calendar.getInstance().apply { timeInMillis = first }
        val b = Calendar.getInstance().apply { timeInMillis = second }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
            a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    /** A user or install is new on the day of [time] (milliseconds). */
    @JvmStatic
    fun isFreshMan(time: Long): Boolean = isSameDay(time, System.currentTimeMillis())
}
