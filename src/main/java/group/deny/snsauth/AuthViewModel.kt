/*
 * Holds the latest auth result in LiveData; setAuthCallback posts it so observers get it on the
 * main thread.
 */
package group.deny.snsauth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class AuthViewModel : ViewModel() {
    val authCallbackLiveData = MutableLiveData<AuthCallbackResult>()

    fun setAuthCallback(authCallback: AuthCallbackResult) {
        authCallbackLiveData.postValue(authCallback)
    }
}
