/*
 * Sends a title and link as plain text through a system chooser; getInstance hands out one shared
 * instance, built lazily on first use.
 */
package app.framework.common.ui.share

import android.app.Activity
import android.content.Intent

/**
 * Shares a title and link as plain text through the system share sheet.
 */
class ShareManager private constructor() {

    fun shareToOther(activity: Activity, title: String, link: String) {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            // The title and link are joined by a newline, so title "A" and link "B" give the
            // two-line text "A\nB".
            putExtra(Intent.EXTRA_TEXT, "$title\n$link")
        }
        activity.startActivity(Intent.createChooser(send, title))
    }

    companion object {
        @get:JvmName("lazyInstance")
        private val instance by lazy { ShareManager() }

        @JvmStatic
        fun getInstance(): ShareManager = instance
    }
}
