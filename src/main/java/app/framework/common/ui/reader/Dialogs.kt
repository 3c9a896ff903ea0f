package app.framework.common.ui.reader

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * Plain message dialogs for the reader's sheets.
 */
internal object Dialogs {
    /** Shows [textRes] in a dialog closed by its OK button. */
    fun showText(context: Context, @StringRes textRes: Int) {
        AlertDialog.Builder(context)
            .setMessage(textRes)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
