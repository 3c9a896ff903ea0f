package group.deny.snsauth

import android.content.ActivityNotFoundException
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.facebook.login.LoginManager
import group.deny.snsauth.otherlogins.LineLoginHelper

/**
 * Starts a sign-in with one of the services through a headless AuthFragment and hands its result
 * to the callbacks set here.
 */
class AuthManager private constructor(val owner: AuthFragment) {
    var onSuccess: ((Map<String, String>, AuthType) -> Unit)? = null
    var onError: ((Int, AuthType) -> Unit)? = null
    var onCancelled: ((Int, AuthType) -> Unit)? = null

    init {
        // The fragment is retained, so a manager built again for a recreated screen replaces the
        // old one's observer: results go only to the callbacks of the current screen.
        owner.viewModel.authCallbackLiveData.removeObservers(owner)
        owner.viewModel.authCallbackLiveData.observe(owner, AuthResultObserver(this))
    }

    fun signInWith(authType: AuthType) {
        when (authType) {
            AuthType.AUTH_TYPE_GOOGLE -> owner.mGoogleLoginManager.signIn()
            AuthType.AUTH_TYPE_FACEBOOK ->
                LoginManager.getInstance().logInWithReadPermissions(owner, listOf("public_profile", "email"))
            AuthType.AUTH_TYPE_LINE -> try {
                // 2022 must match the Line branch in AuthFragment.onActivityResult.
                owner.startActivityForResult(
                    LineLoginHelper.createLoginIntent(owner.requireContext(), owner.mLineChannelId.orEmpty()), 2022
                )
            } catch (e: ActivityNotFoundException) {
                owner.viewModel.setAuthCallback(AuthCallbackResult.ErrorResult(1005, AuthType.AUTH_TYPE_LINE))
            }
            AuthType.AUTH_TYPE_TWITTER -> owner.loginWithTwitter()
        }
    }

    class Builder(private val fragmentManager: FragmentManager) {
        private var googleClientId: String? = null

        fun setGoogleClientId(clientId: String): Builder {
            googleClientId = clientId
            return this
        }

        /**
         * Reuses the AuthFragment already added to the manager (it is retained), else adds one.
         */
        fun build(): AuthManager {
            val fragment = fragmentManager.findFragmentByTag(TAG) as? AuthFragment
                ?: AuthFragment().also {
                    it.arguments = bundleOf("google_client_id" to googleClientId)
                    fragmentManager.beginTransaction().add(it, TAG).commitNow()
                }
            return AuthManager(fragment)
        }
    }

    companion object {
        private const val TAG = "AuthFragment"
    }
}
