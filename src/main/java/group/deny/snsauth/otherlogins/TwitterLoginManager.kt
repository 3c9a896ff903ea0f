/*
 * Wraps a lazily created TwitterAuthClient and builds callbacks that turn a Twitter login outcome
 * into an AuthCallbackResult posted to the given LiveData.
 */
package group.deny.snsauth.otherlogins

import androidx.lifecycle.MutableLiveData
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterApiException
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import group.deny.snsauth.AuthCallbackResult
import group.deny.snsauth.AuthType

class TwitterLoginManager {
    /**
     * The client is constructed on the first read of AuthClient, not when the manager is created.
     */
    private val authClient : Lazy<TwitterAuthClient> = lazy { TwitterAuthClient() }
    val AuthClient : TwitterAuthClient
        get() = authClient.value
    companion object {
        /**
         * Volatile makes a write to this shared instance visible at once to reads on other
         * threads.
         */
        @JvmField
        @Volatile
        var instance: TwitterLoginManager? = null

        fun createCallback(authCallback: MutableLiveData<AuthCallbackResult>): Callback<TwitterSession> {
            return object : Callback<TwitterSession>() {
                override fun success(result: Result<TwitterSession>) {
                    val session = result.data
                    // The !! on the token and the secret throws if either is null, so no Success
                    // is posted in that case.
                    val authToken = session.authToken
                    authCallback.postValue(
                            AuthCallbackResult.Success(
                                    TwitterToken.createToken(authToken.token!!, authToken.secret!!),
                                    AuthType.AUTH_TYPE_TWITTER
                            )
                    )
                }

                override fun failure(exception: TwitterException) {
                    // Only a TwitterApiException carries an error code; any other failure is
                    // reported with code 0.
                    val errorCode = (exception as? TwitterApiException)?.errorCode ?: 0
                    authCallback.postValue(AuthCallbackResult.ErrorResult(errorCode, AuthType.AUTH_TYPE_TWITTER))
                }
            }
        }
    }
}
