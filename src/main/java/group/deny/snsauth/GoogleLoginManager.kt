package group.deny.snsauth

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task

/**
 * Google sign-in asking for an id token for the given server client id.
 */
class GoogleLoginManager(context: Context, googleClientId: String?) : DefaultLifecycleObserver {
    val mGoogleSignInClient: GoogleSignInClient = GoogleSignIn.getClient(
        context,
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).apply {
            if (googleClientId != null) requestIdToken(googleClientId)
        }.requestEmail().build()
    )

    var intentLauncher: IntentLauncher? = null

    fun setIntentResolver(launcher: IntentLauncher) {
        intentLauncher = launcher
    }

    /**
     * Signs out any earlier account first, so the account chooser is always shown.
     */
    @Suppress("UNCHECKED_CAST")
    fun signIn() {
        (mGoogleSignInClient.signOut() as Task<Any?>).addOnCompleteListener(GoogleSignInCompleteListener(this))
    }

    override fun onDestroy(owner: LifecycleOwner) {
        intentLauncher = null
    }
}
