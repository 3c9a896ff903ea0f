/*
 * Announces a user login with an in-process local broadcast that carries only an action string and
 * no extras.
 */
package group.deny.app.util

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

object UserLoginBroadcaster {
    @JvmStatic
    fun sendLoginBroadcast(context: Context) {
        val intent = Intent("elritix.intent.action.USER_LOGIN")
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
