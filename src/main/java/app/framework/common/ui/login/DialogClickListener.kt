/*
 * Routes a dialog button click by kind: 0 opens the login screen for a result from a
 * LoginExpiredAlertActivity target, 1 asks a ReaderFragment target to open login, and any other
 * kind views the target as a Uri. Only the first two branches report the click to Sensors Data
 * tracking.
 */
package app.framework.common.ui.login

import android.content.DialogInterface
import android.net.Uri
import app.framework.common.ui.reader.ReaderFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

// Shared click listener; kind selects how the target is handled.
class DialogClickListener(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException when the target does not match the kind, so
                // callers must pair them correctly.
                target as LoginExpiredAlertActivity
                // Request code 100 is not checked by LoginExpiredAlertActivity.onActivityResult,
                // which reacts only to the result code.
                target.startActivityForResult(
                    LoginActivity.LoginNavigator.createIntent(target),
                    100
                )
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            1 -> {
                target as ReaderFragment
                target.openLogin()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            else -> {
                // The AppLovin consent dialog's link button: opens the policy page.
                val context = (dialog as android.app.Dialog).context
                context.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, target as Uri))
            }
        }
    }
}
