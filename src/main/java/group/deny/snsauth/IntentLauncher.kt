/*
 * Lets callers supply how a built Intent gets started.
 */
package group.deny.snsauth

import android.content.Intent

interface IntentLauncher {
    fun launchIntent(intent: Intent)
}
