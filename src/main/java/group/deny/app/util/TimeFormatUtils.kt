/*
 * Formats timestamps as localized relative phrases or as a full date-time string, both taken from
 * app resources.
 */
package group.deny.app.util

import android.content.Context
import com.fingerread.app.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeFormatUtils {
    @JvmStatic
    fun formatRelativeTime(context: Context, timeMillis: Long): String {
        val nowMillis = System.currentTimeMillis()
        val seconds = (nowMillis - timeMillis) / 1000
        // Timestamps less than a minute old, and any in the future, give the latest-time string.
        if (seconds < 60) {
            return context.resources.getString(R.string.relate_time_latest)
        }
        val minutes = seconds / 60
        if (minutes < 60) {
            // The Int count selects the plural form and the Long fills the format argument.
            return context.resources.getQuantityString(R.plurals.relate_time_minute_ago, minutes.toInt(), minutes)
        }
        val hours = seconds / 3600
        if (hours < 24) {
            return context.resources.getQuantityString(R.plurals.relate_time_hour_ago, hours.toInt(), hours)
        }
        val days = hours / 24
        if (days < 7) {
            return context.resources.getQuantityString(R.plurals.relate_time_day_ago, days.toInt(), days)
        }
        // Units are approximate: weeks cover 7 to 29 days, a month is 30 days and a year is 12
        // such months. For example, 45 days gives 1 month and 365 days gives 1 year.
        if (days < 30) {
            val weeks = days / 7
            return context.resources.getQuantityString(R.plurals.relate_time_week_ago, weeks.toInt(), weeks)
        }
        val months = days / 30
        if (months < 12) {
            return context.resources.getQuantityString(R.plurals.relate_time_month_ago, months.toInt(), months)
        }
        val years = months / 12
        return context.resources.getQuantityString(R.plurals.relate_time_year_ago, years.toInt(), years)
    }

    @JvmStatic
    fun formatDateTime(context: Context, timeMillis: Long): String {
        // The pattern comes from a string resource, and a new formatter is made on every call.
        val format = SimpleDateFormat(context.getString(R.string.datetime_format_seconds), Locale.getDefault())
        return format.format(Date(timeMillis))
    }
}
