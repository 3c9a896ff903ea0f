/*
 * Headless fragment that runs social sign-in flows and turns each provider's result into an
 * AuthCallbackResult on AuthViewModel. Google sign-in launches its intent through this fragment as
 * the IntentLauncher, and onActivityResult routes results by request code: Google, LINE and
 * Twitter get their own handlers, and anything else goes to the Facebook callback manager. The
 * Facebook callback is registered in onCreate and removed in onDestroy, and the instance is
 * retained across configuration changes.
 */
package group.deny.snsauth

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import group.deny.snsauth.otherlogins.LineLoginHelper
import group.deny.snsauth.otherlogins.TwitterLoginManager

class AuthFragment : Fragment(), IntentLauncher {
    companion object {
        const val DEFAULT_REQUEST = 0
    }

    private lateinit var mFbCallbackManager: CallbackManagerImpl

    /**
     * Null when the fragment was created without this argument.
     */
    private val mGoogleClientId by lazy {
        arguments?.getString("google_client_id")
    }
    val mLineChannelId by lazy {
        arguments?.getString("line_channel_id")
    }

    /**
     * Created on first use in onCreate, so the fragment must already be attached for
     * requireContext to work.
     */
    val mGoogleLoginManager by lazy {
        GoogleLoginManager(requireContext(), mGoogleClientId).apply {
            setIntentResolver(this@AuthFragment)
        }
    }

    private val mViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(AuthViewModel::class.java)
    }
    val viewModel: AuthViewModel get() = mViewModel

    private val mTwitterLoginManager by lazy {
        // Double-checked lazy singleton, so every fragment instance shares one
        // TwitterLoginManager.
        TwitterLoginManager.instance ?: synchronized(TwitterLoginManager) {
            TwitterLoginManager.instance ?: TwitterLoginManager().also { TwitterLoginManager.instance = it }
        }
    }


    override fun launchIntent(intent: Intent) {
        // A detached fragment cannot start activities, so the request is dropped; results come
        // back under code 2020, which onActivityResult treats as Google.
        if (isDetached) return
        startActivityForResult(intent, 2020)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            2020 -> handleAuthResult(data, AuthType.AUTH_TYPE_GOOGLE)
            2022 -> handleAuthResult(data, AuthType.AUTH_TYPE_LINE)
            140 -> {
                mTwitterLoginManager.AuthClient.onActivityResult(requestCode, resultCode, data)
            }
            else -> mFbCallbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        lifecycle.addObserver(mGoogleLoginManager)
        // Must exist before any result falls through to the Facebook branch of onActivityResult.
        mFbCallbackManager = CallbackManagerImpl()
        LoginManager.getInstance().registerCallback(mFbCallbackManager, FacebookLoginCallback(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginManager.getInstance().unregisterCallback(mFbCallbackManager)
    }

    fun handleAuthResult(data: Intent?, authType: AuthType) {
        when (authType) {
            AuthType.AUTH_TYPE_GOOGLE -> {
                // A null result intent returns without posting any result to the view model.
                if (data == null) return
                mViewModel.setAuthCallback(mGoogleLoginManager.run {
                    try {
                        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                        // getResult throws ApiException for any failed sign-in, which is caught
                        // below.
                        val account = task.getResult(ApiException::class.java)
                        // The token is an empty string when the account or its ID token is null.
                        AuthCallbackResult.Success(mapOf("token" to account?.idToken.orEmpty()), AuthType.AUTH_TYPE_GOOGLE)
                    } catch (e: ApiException) {
                        // The ApiException status code indicates the detailed failure reason.
                        e.printStackTrace()
                        // User cancellation is reported as Cancelled; every other status code
                        // becomes ErrorResult.
                        if (e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                            AuthCallbackResult.Cancelled(e.statusCode, AuthType.AUTH_TYPE_GOOGLE)
                        } else {
                            AuthCallbackResult.ErrorResult(e.statusCode, AuthType.AUTH_TYPE_GOOGLE)
                        }
                    }

                })
            }
            AuthType.AUTH_TYPE_LINE -> {
                if (data == null) return
                // The LINE helper posts its result straight into the view model's LiveData.
                LineLoginHelper.handleLoginResult(data, mViewModel.authCallbackLiveData)
            }
            else -> {

            }
        }
    }

    fun loginWithTwitter() {
        try {
            // Checks by reflection that the Twitter SDK is on the classpath; if it is not, a toast
            // is shown and Cancelled with code 2001 is posted instead.
            Class.forName("com.twitter.sdk.android.core.identity.TwitterAuthClient")
        } catch (e: ClassNotFoundException) {
            Toast.makeText(requireContext(), "Project not implementation Twitter sdk", Toast.LENGTH_SHORT).show()
            mViewModel.setAuthCallback(
                AuthCallbackResult.Cancelled(2001, AuthType.AUTH_TYPE_TWITTER)
            )
            return
        }
        // The callback writes into the same LiveData, and the result arrives through request code
        // 140 in onActivityResult.
        mTwitterLoginManager.AuthClient.authorize(requireActivity(), mTwitterLoginManager.run {
            TwitterLoginManager.createCallback(mViewModel.authCallbackLiveData)
        })
    }
}
