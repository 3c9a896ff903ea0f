package app.framework.common.ui.login

import android.view.View

/**
 * Set on the login screen's root so that taps on its empty area are taken by this screen and do
 * not reach whatever lies beneath it; it does nothing else.
 */
class RootClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
