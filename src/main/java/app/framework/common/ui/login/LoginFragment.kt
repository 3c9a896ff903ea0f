/*
 * Runs the sign-in screen for social and email login. A tap on the Facebook, LINE or Google row
 * shows a progress dialog and starts the auth manager. Its success callback passes the returned
 * token to the view model, and the view model's result stream closes the dialog, reports
 * analytics, broadcasts the login and leaves the screen. The email row instead adds a separate
 * fragment on the activity's back stack. A second view-model stream sets the greeting and an icon
 * from the saved history users, and both subscriptions are held in mDisposables until the view is
 * destroyed.
 */
package app.framework.common.ui.login

import android.app.Activity
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseBindingFragment2
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.login.email.LoginEmailFragment
import com.fingerread.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.ui.binding.LoginBinding
import device.ToastUtil
import android.app.ProgressDialog
import errors.ErrorMessages
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.ExternalEventTracker
import group.deny.app.util.TagTextParser
import group.deny.app.util.UserLoginBroadcaster
import group.deny.snsauth.AuthManager
import group.deny.snsauth.AuthType
import navigation.UrlRouter
import org.json.JSONException
import org.json.JSONObject
import resource.ResourceState
import io.reactivex.android.schedulers.AndroidSchedulers
import sdk.SdkHelper

/**
 * Implements ScreenAutoTracker so the analytics SDK can read the screen URL and title properties
 * from the two overrides near the end.
 */
class LoginFragment : BaseBindingFragment2<LoginBinding>(), ScreenAutoTracker {
    companion object {
        /**
         * Position read from the history user list when choosing the icon; 0 means the first
         * entry.
         */
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Built on first use with NewInstanceFactory, so SocialLoginViewModel needs a no-argument
     * constructor, and it is scoped to this fragment.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[SocialLoginViewModel::class.java]
    }
    /**
     * Assigned in onViewCreated, so any use before then throws; onDestroyView checks isInitialized
     * before dismissing it.
     */
    lateinit var loadingDialog: ProgressDialog
    /**
     * Created on first access with the child fragment manager; its callbacks are set at the end of
     * onViewCreated.
     */
    val authManager by lazy {
        AuthManager.Builder(childFragmentManager)
            .setGoogleClientId("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
            .build()
    }
    /**
     * Read from the fragment arguments, and false when the arguments or the key are missing; it
     * switches the toolbar to a skip menu and changes how the screen closes.
     */
    private val showSkip: Boolean by lazy { arguments?.getBoolean("show_skip", false) ?: false }
    /**
     * Taken from the host activity's intent; a missing extra becomes empty, and a blank value
     * means no URL is opened after login.
     */
    private val loginUri: String by lazy { requireActivity().intent.getStringExtra("login_uri") ?: "" }
    /**
     * Source page sent with every login analytics event; it is "other" when the intent lacks it.
     */
    private val source by lazy { requireActivity().intent.getStringExtra("source_page") ?: "other" }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): LoginBinding {
        return LoginBinding.bind(inflater.inflate(R.layout.login_frag, parent, false))
    }

    override fun onDestroyView() {
        // Subscriptions are cleared first, so no stream callback touches the binding or the dialog
        // after the view is gone.
        mDisposables.clear()
        if (::loadingDialog.isInitialized) loadingDialog.dismiss()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.rootView.setOnClickListener(RootClickListener())
        SdkHelper.instance.init(requireContext())
        // The Google row is always shown and the LINE row always hidden, even though a LINE click
        // handler is still wired below.
        mBinding.groupGoogle.visibility = View.VISIBLE
        mBinding.groupLine.visibility = View.GONE
        // One dialog is shared by every sign-in path and by the Loading state of the result
        // stream.
        loadingDialog = ProgressDialog(requireContext())
        val parser = TagTextParser(mBinding.loginHint.text.toString())
        parser.parseTags()
        // The listener is set after parseTags and before buildSpannable, so the spans built from
        // the tags can report taps to it.
        parser.clickListener = TermsLinkListener(this@LoginFragment)
        // Without LinkMovementMethod, taps on the clickable spans in the hint would not be
        // delivered.
        mBinding.loginHint.movementMethod = LinkMovementMethod.getInstance()
        mBinding.loginHint.text = TagTextParser.buildSpannable(parser, requireContext())
        // In skip mode the back arrow is removed and a skip item is added; skip records a
        // registration event and finishes the whole activity.
        if (showSkip) {
            mBinding.toolbar.navigationIcon = null
            mBinding.toolbar.inflateMenu(R.menu.login_menu)
            mBinding.toolbar.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.skip -> {
                        ExternalEventTracker.trackRegistration()
                        requireActivity().finish()
                        true
                    }
                    else -> {
                        // Returning false for other items leaves them unhandled by this listener.
                        false
                    }
                }
            }
        }
        // In skip mode the navigation button pops the activity's back stack and records
        // registration; otherwise it acts as a back press.
        mBinding.toolbar.setNavigationOnClickListener {
            if (showSkip) {
                requireActivity().supportFragmentManager.popBackStack()
                ExternalEventTracker.trackRegistration()
            } else {
                requireActivity().onBackPressed()
            }
        }
        // Each social row shows the dialog before the auth flow starts; onError, onCancelled or
        // the result stream closes it again.
        mBinding.facebookLayout.setOnClickListener {
            loadingDialog.setMessage(getString(R.string.sign_in_signing))
            loadingDialog.show()
            authManager.signInWith(AuthType.AUTH_TYPE_FACEBOOK)
        }
        mBinding.lineLayout.setOnClickListener {
            loadingDialog.setMessage(getString(R.string.sign_in_signing))
            loadingDialog.show()
            authManager.signInWith(AuthType.AUTH_TYPE_LINE)
        }
        mBinding.googleLayout.setOnClickListener {
            loadingDialog.setMessage(getString(R.string.sign_in_signing))
            loadingDialog.show()
            authManager.signInWith(AuthType.AUTH_TYPE_GOOGLE)
        }
        mBinding.emailLayout.setOnClickListener {
            // The email fragment is added over android.R.id.content rather than replacing this
            // one, and the back-stack entry lets a back press or its skip callback remove it
            // again.
            requireActivity().supportFragmentManager.commit {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                val loginEmailFragment = LoginEmailFragment().apply {
                    arguments = bundleOf("show_skip" to showSkip)
                }
                // Skip on the email screen pops that fragment and records registration, the same
                // as skip here.
                loginEmailFragment.onSkipCallback = {
                    loginEmailFragment.requireActivity().supportFragmentManager.popBackStack()
                    ExternalEventTracker.trackRegistration()
                }
                add(android.R.id.content, loginEmailFragment, "LoginEmailFragment")
                addToBackStack("LoginEmailFragment")
            }
        }
        // Results are observed on the main thread because every branch touches views, the dialog
        // or the activity.
        val result = viewModel.loginResults
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                when (it.state) {
                    ResourceState.Loading -> {
                        loadingDialog.setMessage(getString(R.string.sign_in_signing))
                        loadingDialog.show()
                    }
                    ResourceState.Success -> {
                        loadingDialog.dismiss()
                        ToastUtil.show(requireContext(), getString(R.string.sign_in_successful))
                        ExternalEventTracker.trackRegistration()
                        // When no stored profile exists, the fingerprint login call is skipped.
                        RepositoryProvider.getStoreProfile()?.let { AnalyticsTracker.loginWithFingerprintId(it.id) }
                        val data = it.data
                        if (data != null) {
                            // A true first value sends a "register" event with the login type; a
                            // false one tracks a successful login with the same type.
                            if (data.first) {
                                val properties = JSONObject()
                                properties.put("login_type", data.second)
                                properties.put("success", true)
                                AnalyticsTracker.sensorsApi?.track("register", properties)
                            } else {
                                AnalyticsTracker.trackLogin(data.second, source, true, null)
                            }
                        }
                        UserLoginBroadcaster.sendLoginBroadcast(requireContext())
                        // RESULT_OK is set before the screen closes so the calling activity sees
                        // the success.
                        requireActivity().setResult(Activity.RESULT_OK)
                        if (loginUri.isNotBlank()) {
                            UrlRouter.openUrlWithSource(requireContext(), loginUri, source)
                        }
                        // Closes the same way as the navigation button: a back-stack pop in skip
                        // mode, otherwise a back press.
                        if (showSkip) {
                            requireActivity().supportFragmentManager.popBackStack()
                        } else {
                            requireActivity().onBackPressed()
                        }
                    }
                    is ResourceState.Error -> {
                        loadingDialog.dismiss()
                        ToastUtil.show(requireContext(), ErrorMessages.format(requireContext(), it.state.message, it.state.code))
                        // Codes -1 and -2 get the prefix "n~" and all others "s~", so -1 becomes
                        // "n~-1" and 500 becomes "s~500".
                        val code = when (it.state.code) {
                            -2 -> "n~${it.state.code}"
                            -1 -> "n~${it.state.code}"
                            else -> "s~${it.state.code}"
                        }
                        // The failure is tracked only when the error carries login data.
                        it.data?.let { data ->
                            AnalyticsTracker.trackLogin(data.second, source, false, code)
                        }
                    }
                    else -> {
                    }
                }
            }
            .subscribe()
        mDisposables.addAll(result)
        val historyUsers = viewModel.historyUsers
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // An empty history shows R.string.login_hi; a non-empty one shows
                // R.string.sign_in_title with an icon beside it.
                if (it.isEmpty()) {
                    mBinding.loginDescription.setText(R.string.login_hi)
                } else {
                    mBinding.loginDescription.setText(R.string.sign_in_title)
                    // last login type of the most recent user picks the history icon
                    val drawable = when (it[DEFAULT_INDEX].lastLoginType) {
                        3 -> {
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_login_history_google)
                        }
                        4 -> {
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_login_history_facebook)
                        }
                        2 -> {
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_login_history_line)
                        }
                        6 -> {
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_login_history_email)
                        }
                        else -> {
                            // Any type not listed, like 3, shows the Google icon.
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_login_history_google)
                        }
                    }
                    // setCompoundDrawables draws nothing without bounds, so the icon is sized to
                    // its minimum size; a null drawable leaves no icon.
                    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    mBinding.loginDescription.setCompoundDrawables(null, null, drawable, null)
                }
            }
            .subscribe()
        mDisposables.add(historyUsers)
        // The success callback passes the "token" credential to the matching view-model login,
        // with an empty string when the key is absent.
        authManager.apply {
            onSuccess = { credentials, authType ->
                when (authType) {
                    AuthType.AUTH_TYPE_FACEBOOK -> {
                        viewModel.doFacebookLogin(credentials["token"] ?: "")
                    }
                    AuthType.AUTH_TYPE_GOOGLE -> {
                        viewModel.doGoogleLogin(credentials["token"] ?: "")
                    }
                    AuthType.AUTH_TYPE_LINE -> {
                        viewModel.doLineLogin(credentials["token"] ?: "")
                    }
                    AuthType.AUTH_TYPE_TWITTER -> {
                    }
                }
            }
            // Auth failures are tracked with the prefix "t~", so code 12 from Google is logged as
            // "t~12" with type "google".
            onError = { code, authType ->
                loadingDialog.dismiss()
                ToastUtil.show(requireContext(), getString(R.string.sign_in_failed))
                AnalyticsTracker.trackLogin(authType.name(), source, false, "t~$code")
            }
            // A cancel closes the dialog and tracks the failure like onError, but shows no toast.
            onCancelled = { code, authType ->
                loadingDialog.dismiss()
                AnalyticsTracker.trackLogin(authType.name(), source, false, "t~$code")
            }
        }
    }

    override fun getScreenUrl(): String {
        return "login"
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        // The escaped dollar sign makes the key the literal text "$title".
        return JSONObject().apply { put("\$title", "login") }
    }

    /**
     * Gives each auth type the lowercase name used as the login type in analytics events.
     */
    private fun AuthType.name(): String {
        return when (this) {
            AuthType.AUTH_TYPE_GOOGLE -> {
                "google"
            }
            AuthType.AUTH_TYPE_FACEBOOK -> {
                "facebook"
            }
            AuthType.AUTH_TYPE_LINE -> {
                "line"
            }
            AuthType.AUTH_TYPE_TWITTER -> {
                "twitter"
            }
        }
    }
}
