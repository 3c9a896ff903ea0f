package testsupport

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Test support: a list read to its end, as a person scrolling it down reads it. */
object Lists {
    /**
     * Scrolls [list] down, as a finger does, until it has stopped growing for a while at its end
     * (its last page loaded and no further one asked for), then returns each row's texts from the top.
     */
    fun rowsToTheEnd(list: RecyclerView): List<List<String>> {
        var count = -1
        var still = 0
        for (round in 0 until 300) {
            list.scrollBy(0, list.height / 2)
            AppScreens.idle(3)
            val now = list.adapter!!.itemCount
            still = if (now == count && !list.canScrollVertically(1)) still + 1 else 0
            count = now
            if (still >= 12) break
        }
        return (0 until list.adapter!!.itemCount).map {
            list.scrollToPosition(it)
            AppScreens.idle(1)
            list.findViewHolderForAdapterPosition(it)?.itemView?.let(AppScreens::visibleTexts).orEmpty()
        }
    }

    /** Scrolls [list] a row at a time until one shows [text], and returns that text's view. */
    fun scrollToText(list: RecyclerView, text: String): TextView {
        for (position in 0 until list.adapter!!.itemCount) {
            if (AppScreens.viewWithText(list, text) != null) break
            list.scrollToPosition(position)
            AppScreens.idle(2)
        }
        return AppScreens.viewWithText(list, text) ?: throw AssertionError("no \"$text\" in ${AppScreens.visibleTexts(list)}")
    }

    /** How often each text starting with [prefix] shows in [rows]. */
    fun counts(rows: List<List<String>>, prefix: String): Map<String, Int> =
        rows.flatten().filter { it.startsWith(prefix) }.groupingBy { it }.eachCount()
}
