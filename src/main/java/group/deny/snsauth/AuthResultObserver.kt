/*
 * Dispatches each non-null auth result to the matching optional AuthManager callback, passing its
 * token or code with the auth type.
 */
package group.deny.snsauth

import androidx.lifecycle.Observer

class AuthResultObserver(val authManager: AuthManager) : Observer<AuthCallbackResult?> {
    override fun onChanged(t: AuthCallbackResult?) {
        // The null posted at the end of this method arrives here too; returning early stops it
        // from posting null again.
        if (t == null) {
            return
        }

        when (t) {
            is AuthCallbackResult.Success -> {
                authManager.onSuccess?.invoke(t.token, t.authType)
            }
            is AuthCallbackResult.Cancelled -> {
                authManager.onCancelled?.invoke(t.code, t.authType)
            }
            is AuthCallbackResult.ErrorResult -> {
                authManager.onError?.invoke(t.code, t.authType)
            }
        }
        // Clear the delivered result so it is not handled again
        authManager.owner.viewModel.authCallbackLiveData.postValue(null)
    }
}
