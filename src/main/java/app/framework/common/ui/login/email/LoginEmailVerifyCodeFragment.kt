/*
 * Drives the second step of email sign-in, where the user types the code that was emailed to them.
 * onViewCreated starts a 60-second resend countdown and wires the buttons. The sign-in button
 * passes the email and the typed code to viewModel.emailCodeLogin. The result comes back on the
 * main thread through one of two streams: emailLogin on success or message on failure, and either
 * one clears the loading state. Every subscription goes into disposables.
 */
package app.framework.common.ui.login.email

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.framework.common.BaseBindingFragment2
import app.framework.common.injection.RepositoryProvider
import com.fingerread.app.R
import com.jakewharton.rxbinding3.widget.textChanges
import app.ui.binding.VerifyCodeBinding
import device.ToastUtil
import errors.ErrorMessages
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.ExternalEventTracker
import group.deny.app.util.KeyboardUtils
import group.deny.app.util.UserLoginBroadcaster
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import navigation.UrlRouter
import java.util.concurrent.TimeUnit

class LoginEmailVerifyCodeFragment : BaseBindingFragment2<VerifyCodeBinding>() {

    /**
     * Called only on the success path when show_skip is true, after this fragment has been popped.
     */
    var onLoginSuccess: (() -> Unit)? = null
    private val source by lazy {
        // Uses the launching intent's data URI as a string, or "other" when the intent has no
        // data; it is sent as the analytics source for both successful and failed logins.
        requireActivity().intent.data?.toString() ?: "other"
    }

    private val viewModelLazy by viewModels<EmailLoginViewModel> { EmailLoginViewModel.Factory() }

    val viewModel: EmailLoginViewModel
        get() = viewModelLazy

    private val showSkip by lazy {
        // When true, the toolbar shows a skip menu instead of the back icon, and a successful
        // login pops this fragment instead of finishing the activity.
        arguments?.getBoolean("show_skip", false) ?: false
    }
    val email by lazy {
        arguments?.getString("EMAIL", "") ?: ""
    }

    /**
     * Ticks once per second for 60 seconds with the resend button disabled; for example, 59999 ms
     * left gives 59+1=60 and 500 ms left gives 0+1=1, and coerceAtMost keeps the label at 60 or
     * below.
     */
    val resendTimer = object : CountDownTimer(60000, 1000) {
        @SuppressLint("StringFormatMatches")
        override fun onTick(millisUntilFinished: Long) {
            if (!isDetached) {
                mBinding.resendButton.isEnabled = false
                mBinding.resendButton.text = getString(R.string.email_verify_resending_code,
                    (millisUntilFinished / 1000 + 1).coerceAtMost(60).toString())
            }
        }

        override fun onFinish() {
            if (!isDetached) {
                mBinding.resendButton.isEnabled = true
                mBinding.resendButton.text = getString(R.string.email_verify_resend_code)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = VerifyCodeBinding
        .bind(inflater.inflate(R.layout.fragment_login_email_verify_email, container, false))

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown so it no longer writes to the binding of a view that has been
        // destroyed.
        resendTimer.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Waits 400 ms on every resume, then focuses the code field and opens the keyboard.
        Observable.timer(400, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                mBinding.editEmailCode.requestFocus()
                KeyboardUtils.setKeyboardVisible(mBinding.editEmailCode, true)
            }
            .subscribe()
            .apply { disposables.add(this) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // consume clicks on the background
        mBinding.coordinator.setOnClickListener { }
        if (showSkip) {
            mBinding.toolbar.navigationIcon = null
            mBinding.toolbar.inflateMenu(R.menu.login_menu)
            mBinding.toolbar.setOnMenuItemClickListener { onSkipButtonClick() }
        }

        view.findViewById<TextView>(R.id.verify_code_des).text = getString(R.string.email_verify_code_des, email)
        // Assigning flags replaces every existing paint flag with the underline flag, which is why
        // anti-aliasing is turned back on in the next line.
        mBinding.resendButton.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mBinding.resendButton.paint.isAntiAlias = true
        resendTimer.start()

        mBinding.resendButton.setOnClickListener {
            viewModel.sendLoginEmailCode(email)
            resendTimer.start()
        }
        mBinding.toolbar.setNavigationOnClickListener { onBackButtonClick() }
        mBinding.signInButton.setOnClickListener {
            // The spinner and the unclickable button stay that way until emailLogin or message
            // emits, and both of those handlers restore them.
            mBinding.loginLoadingProgress.isVisible = true
            mBinding.signInButton.isClickable = false
            viewModel.emailCodeLogin(email, mBinding.editEmailCode.editableText.toString().trim())
        }

        viewModel.emailLogin
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                ExternalEventTracker.trackRegistration()
                // If no stored profile is returned, the fingerprint-id call is skipped and the
                // rest of the success handling still runs.
                RepositoryProvider.getStoreProfile()?.let { user -> AnalyticsTracker.loginWithFingerprintId(user.id) }
                AnalyticsTracker.trackLogin("email", source, true, null)
                UserLoginBroadcaster.sendLoginBroadcast(requireContext())
                mBinding.signInButton.isClickable = true
                mBinding.loginLoadingProgress.isVisible = false
                ToastUtil.show(requireContext(), getString(R.string.sign_in_successful))
                activity?.setResult(Activity.RESULT_OK)
                // If the activity was opened with a data URI, it is routed before this screen goes
                // away.
                requireActivity().intent.data?.let { data ->
                    UrlRouter.openUri(requireContext(), data)
                }
                // The activity result was already set to RESULT_OK above, so the caller sees it on
                // either branch.
                if (showSkip) {
                    requireActivity().supportFragmentManager.popBackStack()
                    KeyboardUtils.setKeyboardVisible(mBinding.editEmailCode, false)
                    onLoginSuccess?.invoke()
                } else {
                    requireActivity().finish()
                }
            }
            .subscribe()
            .apply { disposables.add(this) }
        // RxBinding also emits the current text when it subscribes, so the button starts disabled.
        // It is enabled only at exactly 5 characters and otherwise dimmed to 0.26 alpha. Any edit
        // hides the error tip, and dropping below 5 characters turns the error red back to the
        // normal text colour.
        mBinding.editEmailCode.textChanges()
            .doOnNext {
                mBinding.tvCodeErrorTips.isVisible = false
                mBinding.signInButton.isClickable = true
                mBinding.signInButton.alpha = if (it.length == 5) 1f else 0.26f
                mBinding.signInButton.isEnabled = it.length == 5
                if (it.length < 5) {
                    mBinding.editEmailCode.setHighlightPaintColor(ContextCompat.getColor(
                        requireContext(), R.color.color_333333))
                    mBinding.editEmailCode.setTextPaintColor(ContextCompat
                        .getColor(requireContext(), R.color.color_333333))
                }
            }
            .subscribe()
            .apply { disposables.add(this) }
        viewModel.message
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                mBinding.loginLoadingProgress.isVisible = false
                mBinding.signInButton.isClickable = true
                // Only code 9064 shows the inline tip and red code text; every failure shows a
                // toast.
                if (it.code == 9064) {
                    mBinding.tvCodeErrorTips.isVisible = true
                    mBinding.editEmailCode.setHighlightPaintColor(Color.parseColor("#FFFF6666"))
                    mBinding.editEmailCode.setTextPaintColor(Color.parseColor("#FFFF6666"))
                }
                ToastUtil.show(requireContext(), ErrorMessages.resolve(requireContext(),
                    it.message, it.code))
                // Codes -1 and -2 get the prefix "n~" and all other codes get "s~"; for example,
                // -1 becomes "n~-1" and 9064 becomes "s~9064".
                val bcCode =
                    when (it.code) {
                        -1 -> "n~${it.code}"
                        -2 -> "n~${it.code}"
                        else -> "s~${it.code}"
                    }
                AnalyticsTracker.trackLogin("email", source, false, bcCode)
            }
            .subscribe()
            .apply { disposables.add(this) }
    }

    /**
     * Finishes the activity instead of popping back, and returns true to mark the click as
     * handled.
     */
    private fun onBackButtonClick(): Boolean {
        requireActivity().finish()
        return true
    }

    /**
     * Skipping also finishes the whole activity; returning true tells the toolbar the menu click
     * was consumed.
     */
    private fun onSkipButtonClick(): Boolean {
        requireActivity().finish()
        return true
    }
}
