/*
 * Builds a LINE login intent that requests the profile and OpenID Connect scopes, then maps the
 * intent returned from that login into an AuthCallbackResult posted to the given LiveData.
 */
package group.deny.snsauth.otherlogins

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.Scope
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import group.deny.snsauth.AuthCallbackResult
import group.deny.snsauth.AuthType

object LineLoginHelper {

    fun createLoginIntent(context: Context, lineChannelId: String): Intent {
        return LineLoginApi.getLoginIntent(
                context,
                lineChannelId,
                LineAuthenticationParams.Builder()
                        .scopes(listOf(Scope.PROFILE, Scope.OPENID_CONNECT))
                        .build()
        )
    }

    /**
     * postValue delivers asynchronously, so observers see the result on the main thread after this
     * method returns.
     */
    fun handleLoginResult(data: Intent, mAuthCallback: MutableLiveData<AuthCallbackResult>) {
        val result = LineLoginApi.getLoginResultFromIntent(data)
        // Cancel and authentication-agent errors both become Cancelled with codes 1001 and 1002;
        // network, server and internal errors become ErrorResult 1003 to 1005, and any other
        // response code becomes 1006.
        when (result.responseCode) {
            // The token map holds a single "token" entry; a missing credential or access token
            // gives an empty string rather than failing.
            LineApiResponseCode.SUCCESS -> mAuthCallback.postValue(AuthCallbackResult.Success(
                    mapOf("token" to (result.lineCredential?.accessToken?.tokenString ?: "")),
                    AuthType.AUTH_TYPE_LINE
            ))
            LineApiResponseCode.CANCEL -> mAuthCallback.postValue(AuthCallbackResult.Cancelled(1001, AuthType.AUTH_TYPE_LINE))
            LineApiResponseCode.AUTHENTICATION_AGENT_ERROR -> mAuthCallback.postValue(AuthCallbackResult.Cancelled(1002, AuthType.AUTH_TYPE_LINE))
            LineApiResponseCode.NETWORK_ERROR -> mAuthCallback.postValue(AuthCallbackResult.ErrorResult(1003, AuthType.AUTH_TYPE_LINE))
            LineApiResponseCode.SERVER_ERROR -> mAuthCallback.postValue(AuthCallbackResult.ErrorResult(1004, AuthType.AUTH_TYPE_LINE))
            LineApiResponseCode.INTERNAL_ERROR -> mAuthCallback.postValue(AuthCallbackResult.ErrorResult(1005, AuthType.AUTH_TYPE_LINE))
            else -> mAuthCallback.postValue(AuthCallbackResult.ErrorResult(1006, AuthType.AUTH_TYPE_LINE))
        }
    }
}
