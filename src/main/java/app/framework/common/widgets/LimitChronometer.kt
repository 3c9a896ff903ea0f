/*
 * Counts down to a deadline held in whole seconds on the elapsedRealtime clock and shows the time
 * left as text. The ticker Runnable reads deadlineSeconds, formats what remains, may tint four
 * character ranges, and reposts itself every second until nothing is left. The setters only store
 * the deadline or pattern. Ticking begins through start or on attach, and stops on detach or at
 * zero. The running flag is shared by these entry points so that only one ticker chain is posted
 * at a time.
 */
package app.framework.common.widgets

import android.content.Context
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.framework.common.injection.RepositoryProvider
import com.fingerread.app.R
import java.util.Formatter
import android.text.style.ForegroundColorSpan
import z8.DateUtils2

class LimitChronometer(context: Context, attrs: AttributeSet?, defStyle: Int) :
    AppCompatTextView(context, attrs, defStyle) {

    /**
     * Zero means no deadline was set, and both start paths refuse to post the ticker while it is
     * zero.
     */
    private var deadlineSeconds: Long = 0
    private var running: Boolean = false
    private var timePattern: String? = null
    private var timePatternIsMinAndSecond = false
    var onTimerFinishListener: (() -> Unit)? = null
    var styled = false
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    private val ticker: Runnable = object : Runnable {
        override fun run() {
            val delta = (deadlineSeconds - SystemClock.elapsedRealtime() / 1000)
            val seconds = Math.max(delta, 0)
            if (seconds <= 0) {
                running = false
                // invoke returns Unit, which is never null, so the fallback text is shown only
                // when no listener is set.
                onTimerFinishListener?.invoke() ?: run { text = "OVER" }
                return
            }
            val textStr = timePattern?.let {
                if (timePatternIsMinAndSecond) {
                    // Only the minutes and seconds left within the current hour are shown
                    var remaining = seconds
                    var minutes = 0L
                    // Worked example: 90061 seconds drops whole days to 3661, then whole hours to
                    // 61, then splits into 1 minute and 1 second, passed in that order to the
                    // pattern.
                    if (remaining >= 86400L) {
                        remaining -= (remaining / 86400L).toInt() * 86400
                    }
                    if (remaining >= 3600L) {
                        remaining -= remaining / 3600L * 3600L
                    }
                    if (remaining >= 60L) {
                        minutes = remaining / 60L
                        remaining -= 60L * minutes
                    }
                    val formatter = Formatter(StringBuilder(11)).format(it, minutes, remaining)
                    val formatted = formatter.toString()
                    formatter.close()
                    formatted
                } else {
                    DateUtils2.formatSeconds(seconds, it)
                }
            } ?: DateUtils2.formatSeconds(seconds, "%1\$02d:%2\$02d:%3\$02d:%4\$02d")
            val str = SpannableStringBuilder(textStr)
            // The spans assume the text is at least 17 characters long. A shorter text is left
            // unstyled.
            if (styled && str.length >= 17) {
                str.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),
                    0,
                    2,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                str.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),
                    5,
                    7,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                str.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),
                    10,
                    12,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                str.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),
                    15,
                    17,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            text = str
            // Reposting from inside run keeps one self-renewing chain, so a deadline changed while
            // running is picked up on the next tick.
            postDelayed(this, 1000L)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    @Synchronized
    fun start() {
        // The running check stops a second call, or an attach after start, from posting a parallel
        // chain that would tick twice a second.
        if (deadlineSeconds != 0L && !running) {
            running = true
            post(ticker)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (deadlineSeconds != 0L && !running) {
            running = true
            post(ticker)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        running = false
        removeCallbacks(ticker)
    }

    fun setDuringTime(duringSeconds: Long) {
        // Example: at an elapsed time of 1000 s, a duration of 90 gives a deadline of 1090.
        // Neither setter starts ticking by itself.
        deadlineSeconds = SystemClock.elapsedRealtime() / 1000 + duringSeconds
    }

    fun setElapseTime(endSeconds: Long) {
        // Maps a wall-clock end time in epoch seconds onto the elapsedRealtime scale and adds
        // timeOffset. Example: elapsed 1000, end 1,700,000,600, now 1,700,000,000 and offset 0
        // give 1600, which is 600 seconds left.
        val offset = RepositoryProvider.store.networkStore.client.mHeaderInterceptor.value.timeOffset
        deadlineSeconds =
            SystemClock.elapsedRealtime() / 1000 + endSeconds - System.currentTimeMillis() / 1000 + offset
    }

    fun setTimePatterIsMinAndSecond(isMinAndSecond: Boolean) {
        timePatternIsMinAndSecond = isMinAndSecond
    }

    fun setTimePattern(pattern: String?) {
        timePattern = pattern
    }
}
