/*
 * Turns each Facebook login outcome into an AuthCallbackResult for AuthManager's observer. Success
 * carries the access token under "token". Cancel uses code 0, and error uses code -1, dropping the
 * exception's details.
 */
package group.deny.snsauth

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult

/**
 * Posts the Facebook login outcome to the AuthFragment's view model.
 */
class FacebookLoginCallback(private val fragment: AuthFragment) : FacebookCallback<LoginResult> {
    override fun onSuccess(result: LoginResult) {
        fragment.viewModel.setAuthCallback(
            AuthCallbackResult.Success(mapOf("token" to result.accessToken.token), AuthType.AUTH_TYPE_FACEBOOK)
        )
    }

    override fun onCancel() {
        fragment.viewModel.setAuthCallback(AuthCallbackResult.Cancelled(0, AuthType.AUTH_TYPE_FACEBOOK))
    }

    override fun onError(error: FacebookException) {
        fragment.viewModel.setAuthCallback(AuthCallbackResult.ErrorResult(-1, AuthType.AUTH_TYPE_FACEBOOK))
    }
}
