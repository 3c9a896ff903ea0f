/*
 * Opens the subscription record screen with an explicit intent built from the more dialog's
 * context.
 */
package app.framework.common.ui.library

import android.content.Intent
import app.framework.common.ui.library.dialog.LibraryMoreDialog
import app.framework.common.ui.subscribe.record.SubscribeRecordActivity

/**
 * 订阅记录
 */
internal class MoreDialogRecordAction(private val dialog: LibraryMoreDialog) : () -> Unit {
    override fun invoke() {
        // requireContext throws IllegalStateException if the dialog is already detached.
        val context = dialog.requireContext()
        context.startActivity(
            Intent(
                context,
                SubscribeRecordActivity::class.java
            )
        )
    }
}
