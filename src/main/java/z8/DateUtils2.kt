package z8

import app.framework.common.injection.RepositoryProvider
import java.security.MessageDigest
import java.util.Calendar
import java.util.Locale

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

    /** Whether the two times (milliseconds) lie less than a week apart. */
    @JvmStatic
    fun isInOneWeek(first: Long, second: Long): Boolean = Math.abs(second - first) < 7 * 24 * 3600 * 1000L

    /** A user or install is new on the day of [time] (milliseconds). */
    @JvmStatic
    fun isFreshMan(time: Long): Boolean = isSameDay(time, System.currentTimeMillis())

    /** Whether [time] (milliseconds) falls on today's local calendar day. */
    @JvmStatic
    fun isRecent(time: Long): Boolean = isSameDay(time, System.currentTimeMillis())

    /** A local time (milliseconds) moved to the server's clock, by the offset the last response's Date gave. */
    @JvmStatic
    fun toServerTime(time: Long): Long =
        time - RepositoryProvider.store.networkStore.client.mHeaderInterceptor.value.timeOffset * 1000L

    /** The MD5 of [text] (UTF-8) as 32 lower-case hex digits. */
    @JvmStatic
    fun hash(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it.toInt() and 0xff) }

    /** [seconds] split into days, hours, minutes and seconds, formatted with [pattern] in that order. */
    @JvmStatic
    fun formatSeconds(seconds: Long, pattern: String): String =
        String.format(
            Locale.getDefault(), pattern,
            seconds / 86400L, seconds % 86400L / 3600L, seconds % 3600L / 60L, seconds % 60L
        )
}
