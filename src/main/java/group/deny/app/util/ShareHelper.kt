/*
 * Opens the system share chooser with a plain-text message built from a title, a body and one
 * optional trailing line, masking email domains in the shared text.
 */
package group.deny.app.util

import android.content.Context
import android.content.Intent
import com.fingerread.app.R

object ShareHelper {
    @JvmStatic
    fun shareText(context: Context, msgTitle: String, body: String?, alternate: String?, extra: String?) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle)

        // format email address
        val title = msgTitle.replace(
            Regex("([a-zA-Z0-9\\-_]{1,256}@)" + "([a-zA-Z0-9][a-zA-Z0-9\\-_]{0,64})" + "(\\.[a-zA-Z0-9][" + "a-zA-Z0-9\\-_]{0,25})")
        ) { match ->
            match.groupValues[1] + "***" + match.groupValues[3]
        }

        // format email address
        val content = body.orEmpty().replace(
            Regex("([a-zA-Z0-9\\-_]{1,256}@)" + "([a-zA-Z0-9][a-zA-Z0-9\\-_]{0,64})" + "(\\.[a-zA-Z0-9][" + "a-zA-Z0-9\\-_]{0,25})")
        ) { match ->
            match.groupValues[1] + "***" + match.groupValues[3]
        }

        val totalStr = StringBuilder()
        totalStr.append(title)

        if (content != null) {
            totalStr.append("\n")
            totalStr.append(content)
        }

        // extra wins over alternate; alternate is appended only when extra is null or empty.
        if (!extra.isNullOrEmpty()) {
            totalStr.append("\n")
            totalStr.append(extra)
        } else if (alternate != null) {
            totalStr.append("\n")
            totalStr.append(alternate)
        }

        intent.putExtra(Intent.EXTRA_TEXT, totalStr.toString())
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)))
    }
}
