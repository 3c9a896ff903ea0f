/*
 * Whatever the task's outcome, launches the Google sign-in intent through the manager's launcher;
 * nothing happens when no launcher is set.
 */
package group.deny.snsauth

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class GoogleSignInCompleteListener(
    val googleLoginManager: GoogleLoginManager
) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        val intent = googleLoginManager.mGoogleSignInClient.signInIntent
        googleLoginManager.intentLauncher?.launchIntent(intent)
    }
}
