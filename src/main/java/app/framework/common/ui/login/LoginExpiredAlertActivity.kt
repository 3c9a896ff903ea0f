/*
 * Shows a login-expired alert and sends the user either into login or to the home screen. The
 * positive button opens LoginActivity for a result through DialogClickListener kind 0. The
 * negative button and any result other than OK go through onBackPressed, which leaves this
 * activity and starts the home navigation intent in a fresh task.
 */
package app.framework.common.ui.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.framework.common.BaseActivity
import com.fingerread.app.R

class LoginExpiredAlertActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AlertDialog.Builder(this)
            .apply {
                setTitle(R.string.dialog_title_login_expired)
                setMessage(R.string.dialog_text_login_expired)
                setPositiveButton(
                    R.string.dialog_button_login_expired,
                    DialogClickListener(this@LoginExpiredAlertActivity, 0)
                )
                setNegativeButton(R.string.cancel, NavigateHomeListener(this@LoginExpiredAlertActivity))
            }
            .create()
            .apply {
                // Touches outside the alert are ignored, so the user has to pick one of its
                // buttons.
                setCanceledOnTouchOutside(false)
            }.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code other than RESULT_OK, including a cancelled login, sends the user home.
        if (resultCode == Activity.RESULT_OK) finish()
        else onBackPressed()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val uri = Uri.Builder()
            .scheme("fingerread")
            .authority("navigator")
            .path("home")
            .build()
        Intent("elritix.intent.action.NAVIGATION", uri).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            // CLEAR_TASK only takes effect together with NEW_TASK; combined, they open the home
            // destination in an emptied task.
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // Restricting the package keeps the custom action from resolving to another app.
            `package` = packageName
        }.also {
            startActivity(it)
        }
    }
}
