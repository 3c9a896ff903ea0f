/*
 * Shows which e-mail and social sign-in accounts are linked to the current user and lets the user
 * link or unlink each one. The view model pushes four streams: the bound account list, bind
 * results, unbind results and user info. Each is observed on the main thread and ends in
 * setUpBindAccounts or setUpUser, which rewrite the rows' names, switches and visibility. Linking
 * Google or Facebook goes through the AuthManager, whose onSuccess passes the token and a site
 * name to viewModel.doBindAccount, while unlinking goes through a confirmation dialog that calls
 * viewModel.unbindPlatform. The user-info stream must set user before any e-mail row click or
 * unbind dialog, because both read it.
 */
package app.framework.common.ui.settings.account

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.settings.email.bindemail.BindEmailOrForgotPwdActivity
import app.framework.common.ui.settings.email.resetpwd.ResetPwdActivity
import androidx.core.view.isVisible
import app.framework.common.ui.bookdetail.epoxy_models.SwitchClickListener
import app.framework.common.ui.settings.email.maskEmail
import com.fingerread.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.ui.binding.AccountLinkBinding
import android.app.ProgressDialog
import errors.ErrorMessages
import group.deny.snsauth.AuthManager
import group.deny.snsauth.AuthType
import app.model.AccountList
import app.model.User
import org.json.JSONObject
import resource.ResourceState
import io.reactivex.android.schedulers.AndroidSchedulers
import device.ToastUtil

class AccountSettingFragment : BaseBindingFragment2<AccountLinkBinding>(), ScreenAutoTracker {

    /**
     * Created on first access, which is the subscription setup in onViewCreated, and the Factory
     * supplies the view model's construction.
     */
    private val viewModel: AccountSettingViewModel by lazy {
        ViewModelProvider(this, AccountSettingViewModel.Factory()).get(AccountSettingViewModel::class.java)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): AccountLinkBinding {
        return AccountLinkBinding.bind(inflater.inflate(R.layout.fragment_account_settings, container, false))
    }

    /**
     * Built on first use and tied to childFragmentManager. Its callbacks are assigned at the end
     * of onViewCreated, so they are in place before any click can start a sign-in.
     */
    val authManager by lazy {
        AuthManager.Builder(childFragmentManager)
            .setGoogleClientId("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
            .build()
    }

    /**
     * Created once in onViewCreated and reused for every linking attempt. A Loading bind result
     * shows it, and a bind result, an auth cancel or an auth error dismisses it.
     */
    lateinit var loadingDialog: ProgressDialog
    /**
     * Size of the last account list. showUnbindDialog reads it to warn when unlinking would leave
     * few ways to sign in.
     */
    private var bindAccountCount: Int = 0
    private var appleBound = false
    lateinit var user: User

    /**
     * Screen name reported to the analytics SDK through ScreenAutoTracker.
     */
    override fun getScreenUrl(): String {
        return "account_settings"
    }

    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            // The backslash escapes the dollar sign, so the key is literally "$title".
            put("\$title", "account_settings")
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        try {
            mBinding.linkToGoogle.visibility = View.VISIBLE
        } catch (e: ClassNotFoundException) {
            mBinding.linkToGoogle.visibility = View.GONE
        }

        loadingDialog = ProgressDialog(requireContext())

        mBinding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        mBinding.lineLink.visibility = View.GONE
        mBinding.bindEmail.setOnClickListener {
            // An address counts as bound only when it is both verified and non-empty. A bound
            // address asks to unbind, and any other state opens the binding screen in "bind" mode.
            if (user.emailVerify && user.email.isNotEmpty()) {
                showUnbindDialog("email")
            } else {
                val intent = Intent(requireContext(), BindEmailOrForgotPwdActivity::class.java).putExtra("type_key_code_type", "bind")
                if (user.email.isEmpty()) {
                    startActivity(intent)
                } else {
                    startActivity(intent)
                }
            }
        }

        // The shown address itself opens the change-e-mail screen (or binding, when unverified).
        mBinding.emailName.setOnClickListener(SwitchClickListener(this, 17))
        // Under a verified address, the reset-password row (shown by setUpUser).
        mBinding.root.findViewById<View>(R.id.reset_password).setOnClickListener {
            startActivity(Intent(requireContext(), ResetPwdActivity::class.java))
        }
        mBinding.facebookLink.setOnClickListener {
            // Non-empty name text serves as the "bound" flag, because setUpBindAccounts writes
            // "(nick)" for a linked site and clears the text otherwise.
            if (mBinding.facebookName.text.isNotEmpty()) showUnbindDialog("facebook") else doBindFacebook()
        }
        mBinding.linkToGoogle.setOnClickListener {
            if (mBinding.googleName.text.isNotEmpty()) showUnbindDialog("google") else doBindGoogle()
        }

        mBinding.lineLink.setOnClickListener {
        }
        mBinding.appleLink.setOnClickListener {
            if (mBinding.appleName.text.isNotEmpty()) showUnbindDialog("apple") else doBindApple()
        }

        // hide() keeps the fragment from pushing into the view model's subjects. observeOn moves
        // every emission to the main thread before views are touched.
        disposables.addAll(
            viewModel.bindAccountListSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe(::setUpBindAccounts),
            viewModel.bindResultSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    when (val state = it.state) {
                        ResourceState.Success -> {
                            loadingDialog.dismiss()
                            ToastUtil.show(requireContext(), "Bind account successful")
                            // A successful bind result carries the new account list, so the rows
                            // are redrawn directly from it.
                            setUpBindAccounts(it.data)
                        }
                        is ResourceState.Error -> {
                            loadingDialog.dismiss()
                            ToastUtil.show(
                                requireContext(),
                                ErrorMessages.getMessage(requireContext(), state.message, state.code),
                            )
                        }
                        // Loading opens the linking dialog, and Success or Error closes it.
                        ResourceState.Loading -> {
                            loadingDialog.setMessage(getString(R.string.account_linking))
                            loadingDialog.show()
                        }
                        else -> {
                        }
                    }
                }
                .subscribe(),
            viewModel.unbindResultSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    when (val state = it.state) {
                        ResourceState.Success -> {
                            // An unbind result carries no list here, so the rows are redrawn from
                            // the view model's bindAccounts.
                            setUpBindAccounts(viewModel.bindAccounts)
                            ToastUtil.show(requireContext(), "Unbind successfully")
                        }
                        is ResourceState.Error -> {
                            ToastUtil.show(
                                requireContext(),
                                ErrorMessages.getMessage(requireContext(), state.message, state.code),
                            )
                        }
                        else -> {
                        }
                    }
                }
                .subscribe(),
            viewModel.userInfoSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::setUpUser)
        )

        // onCancelled only closes the progress dialog, and onError also shows a failure toast.
        // onSuccess maps the auth type to the site string the view model expects. A missing
        // "token" key sends an empty string, and any other type is ignored.
        authManager.apply {
            onCancelled = { _, _ ->
                loadingDialog.dismiss()
            }
            onError = { _, _ ->
                loadingDialog.dismiss()
                ToastUtil.show(requireContext(), getString(R.string.link_in_failed))
            }
            onSuccess = { token, type ->
                when (type) {
                    AuthType.AUTH_TYPE_GOOGLE -> viewModel.doBindAccount(token["token"] ?: "", "google")
                    AuthType.AUTH_TYPE_FACEBOOK -> viewModel.doBindAccount(token["token"] ?: "", "facebook")
                    AuthType.AUTH_TYPE_LINE -> viewModel.doBindAccount(token["token"] ?: "", "line")
                    else -> {}
                }
            }
        }
    }

    /**
     * Keeps the latest user for the click handlers. It shows the masked address only for a
     * verified, non-empty e-mail, and otherwise shows a prompt to connect one.
     */
    private fun setUpUser(user: User) {
        this.user = user
        if (user.emailVerify && user.email.isNotEmpty()) {
            mBinding.emailName.text = user.email.maskEmail()
        } else {
            mBinding.emailName.text = getString(R.string.account_email_to_connect)
        }
        mBinding.root.findViewById<View>(R.id.reset_password).isVisible = user.emailVerify && user.email.isNotEmpty()
    }

    private fun doBindFacebook() {
        // Sign-in starts only while the fragment is attached to an activity, and otherwise the
        // click does nothing.
        activity?.apply {
            authManager.signInWith(AuthType.AUTH_TYPE_FACEBOOK)
        }
    }

    private fun doBindGoogle() {
        activity?.apply {
            authManager.signInWith(AuthType.AUTH_TYPE_GOOGLE)
        }
    }

    private fun doBindApple() {
        mBinding.appleSwitch.isChecked = true
    }

    /**
     * The first matching case picks the message. With no verified e-mail and at most one linked
     * account, a warning built from the platform name is shown and Cancel is hidden. Example: no
     * e-mail, bindAccountCount 2, Apple bound, platform "google" gives the with-Apple warning.
     * Example: a verified e-mail and platform "facebook" gives the generic description.
     */
    internal fun showUnbindDialog(platform: String) {
        val dialog = UnbindConfirmDialog()
        dialog.hideCancel = false
        when {
            (!user.emailVerify || user.email.isEmpty()) && bindAccountCount <= 1 -> {
                dialog.setMessage(
                    String.format(getString(R.string.account_unbind_dialog_other_without_apple), platform),
                )
                dialog.hideCancel = true
            }
            platform == "apple" -> dialog.setMessage(getString(R.string.account_unbind_dialog_apple))
            (!user.emailVerify || user.email.isEmpty()) && bindAccountCount == 2 && appleBound -> {
                dialog.setMessage(
                    String.format(getString(R.string.account_unbind_dialog_other_with_apple), platform),
                )
                dialog.hideCancel = true
            }
            (!user.emailVerify || user.email.isEmpty()) && bindAccountCount == 1 -> {
                dialog.setMessage(
                    String.format(getString(R.string.account_unbind_dialog_other_without_apple), platform),
                )
                dialog.hideCancel = true
            }
            else -> dialog.setMessage(getString(R.string.account_unbind_dialog_des))
        }
        // Confirming only requests the unlink, and the outcome arrives later through
        // unbindResultSubject.
        dialog.listener = object : UnbindConfirmDialog.ConfirmListener {
            override fun onConfirm() {
                viewModel.unbindPlatform(platform)
            }
        }
        dialog.show(childFragmentManager, "UnbindConfirmDialog")
    }

    /**
     * A null list acts like an empty one: the count becomes 0, all names are cleared, all switches
     * are turned off and the Apple row is hidden. The loop fills names for listed sites and
     * ignores unknown sites. The checks after it clear names and set switches for each site.
     */
    private fun setUpBindAccounts(it: List<AccountList>?) {
        // Duplicate entries are counted. If a site appears twice, the later entry's nick is the
        // one shown.
        bindAccountCount = it?.size ?: 0
        it?.forEach { item ->
            val nickName = item.nick
            when (item.site) {
                "google" -> mBinding.googleName.text = "($nickName)"
                "facebook" -> mBinding.facebookName.text = "($nickName)"
                "line" -> mBinding.lineName.text = "($nickName)"
                "apple" -> {
                    mBinding.appleName.apply {
                        // An Apple entry with an empty nick leaves the text empty, so the Apple
                        // row's click handler treats it as unbound.
                        text = if (nickName.isEmpty()) {
                            ""
                        } else {
                            "($nickName)"
                        }
                        mBinding.appleLink.visibility = View.VISIBLE
                    }
                }
            }
        }
        // Presence is checked by site name, so the switch state depends only on whether an entry
        // exists, not on its nick.
        val sites = it?.map { item -> item.site }
        val hadBindGoogle = sites?.contains("google") ?: false
        val hadBindFacebook = sites?.contains("facebook") ?: false
        val hadBindLine = sites?.contains("line") ?: false
        appleBound = sites?.contains("apple") ?: false
        if (hadBindGoogle.not()) mBinding.googleName.text = ""
        mBinding.googleSwitch.isChecked = hadBindGoogle
        if (hadBindFacebook.not()) mBinding.facebookName.text = ""
        mBinding.facebookSwitch.isChecked = hadBindFacebook
        if (hadBindLine.not()) mBinding.lineName.text = ""
        mBinding.lineSwitch.isChecked = hadBindLine
        // The Apple row is visible only while an Apple account is in the list. appleBound also
        // feeds the unbind-warning choice.
        if (appleBound.not()) {
            mBinding.appleName.text = ""
            mBinding.appleLink.visibility = View.GONE
        } else {
            mBinding.appleLink.visibility = View.VISIBLE
        }
        mBinding.appleSwitch.isChecked = appleBound
    }
}
