package group.deny.snsauth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.c0_2

/**
 * Holds the pending auth result that AuthResultObserver delivers and then clears.
 */
class AuthViewModel : ViewModel() {
    val authCallbackLiveData = c0_2<AuthCallbackResult>()

    fun setAuthCallback(authCallback: AuthCallbackResult) {
        authCallbackLiveData.i(authCallback)
    }
}
