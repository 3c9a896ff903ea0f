/*
 * Runs a three-step email flow on one screen: enter an email, enter the emailed code, then
 * optionally set a password. Each step has its own included layout, and only the one matching the
 * shared view model's stateLiveData is shown. Clicks call the view model's send, verify and
 * set-password methods. Their results come back on Rx subjects observed on the main thread, which
 * move the state on, restart the resend countdown or finish the activity. The `type` argument,
 * read in onAttach, picks the toolbar title and decides what follows a successful verification.
 */
package app.framework.common.ui.settings.email.bindemail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import app.framework.common.ui.settings.email.EmailBaseFragment
import app.framework.common.ui.settings.email.EmailState
import app.framework.common.ui.settings.email.isValidEmail
import app.framework.common.ui.settings.email.isValidPassword

import com.fingerread.app.R

import app.ui.binding.BindEmailBinding2
import databinding.FragmentBindEmailBinding
import app.ui.binding.SetPasswordBinding
import app.ui.binding.VerifyCodeBinding2

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlin.math.min

import com.jakewharton.rxbinding3.widget.textChanges
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import device.ToastUtil
import errors.ErrorMessages
import group.deny.app.util.KeyboardUtils

class BindEmailOrForgotPwdFragment : EmailBaseFragment<ViewBinding>() {

    /**
     * Scoped to the activity rather than the fragment, so its state and subjects are shared with
     * anything else in the same activity that asks for this class. They also outlive this
     * fragment's view.
     */
    val mViewModel: BindEmailViewModel by lazy {
        ViewModelProvider(requireActivity(), BindEmailViewModel.BindEmailViewModelFactory()).get(
            BindEmailViewModel::class.java
        )
    }
    /**
     * Assigned in onViewCreated from the outer binding; reading any of these three earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mInputEmailRoot: BindEmailBinding2
    lateinit var mVerifyCodeRoot: VerifyCodeBinding2
    lateinit var mSetPwdRoot: SetPasswordBinding
    /**
     * Read by the resend click, verification and password calls; it is not assigned anywhere in
     * this class.
     */
    var email: String = ""
    /**
     * Captured on the continue click and reused by setEmailPass, so the password request carries
     * the same code that was verified.
     */
    private var code: String = ""
    /**
     * Read from the "type_key_code_type" argument; a missing argument or key leaves it empty,
     * which gets the default title and no action after verification.
     */
    var type: String = ""

    /**
     * Counts down 60 s in 1 s ticks and is built once per fragment instance; restarting it needs
     * cancel() then start().
     */
    val resendTimer: CountDownTimer =
        object : CountDownTimer(60000L, 1000L) {
            @SuppressLint("StringFormatMatches")
            override fun onTick(millisUntilFinished: Long) {
                // Skips view updates once the fragment is detached.
                if (isDetached) {
                    return
                }
                mVerifyCodeRoot.resendButton.isEnabled = false
                // Rounds up and caps at 60: 59_400 ms left gives 59 + 1 = 60, and 400 ms left
                // gives 0 + 1 = 1, so the label never shows 0.
                mVerifyCodeRoot.resendButton.text = getString(
                    R.string.email_verify_resending_code,
                    (min(
                        60L,
                        millisUntilFinished / 1000 + 1
                    )).toString()
                )
            }

            override fun onFinish() {
                if (isDetached) {
                    return
                }
                // Only when the full minute has run out can the user request another code.
                mVerifyCodeRoot.resendButton.isEnabled = true
                mVerifyCodeRoot.resendButton.text = getString(
                    R.string.email_verify_resend_code
                )
            }
        }


    /**
     * The outer FragmentBindEmailBinding is returned as a plain ViewBinding; the casts in
     * onViewCreated rely on this being the only binding created here.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return FragmentBindEmailBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // Read in onAttach so type is already set when onViewCreated builds the title and
            // branches.
            type = it.getString("type_key_code_type") ?: ""
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mInputEmailRoot = (binding as FragmentBindEmailBinding).inputMailRoot
        mVerifyCodeRoot = (binding as FragmentBindEmailBinding).verifyCodeRoot
        mSetPwdRoot = (binding as FragmentBindEmailBinding).setPwdRoot
        // Starts on the email step. The observer below replaces this with whatever stateLiveData
        // holds, which can be a later step because the view model belongs to the activity.
        mInputEmailRoot.root.isVisible = true
        mVerifyCodeRoot.root.isVisible = false
        mSetPwdRoot.root.isVisible = false
        (binding as FragmentBindEmailBinding).toolbar.setNavigationOnClickListener {
            activity?.let {
                // Hides the keyboard before leaving so it does not stay open over the previous
                // screen.
                KeyboardUtils.setSoftInputVisible(mInputEmailRoot.emailEdit, false)
                it.onBackPressed()
            }
        }
        // Assigning flags replaces every existing paint flag, which is why anti-aliasing is
        // switched back on right after.
        mVerifyCodeRoot.resendButton.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mVerifyCodeRoot.resendButton.paint.isAntiAlias = true
        // Uses the stored email and type; the reply arrives on codeResultSubject, which restarts
        // the countdown.
        mVerifyCodeRoot.resendButton.setOnClickListener {
            mViewModel.sendBindEmailCode(email, type)
        }
        (binding as FragmentBindEmailBinding).toolbar.title = when (type) {
            "reset_pass" -> getString(R.string.account_reset_password)
            "reset_email" -> getString(R.string.email_change_email)
            "bind" -> getString(R.string.account_email_to_connect)
            "retrieve_pass" -> getString(R.string.account_reset_password)
            else -> getString(R.string.account_email_to_connect)
        }

        // Shows exactly one step for each of the three states; any other value hides all three.
        mViewModel.stateLiveData.observe(viewLifecycleOwner, Observer {
            mInputEmailRoot.root.isVisible = it == EmailState.INPUT_EMAIL
            mVerifyCodeRoot.root.isVisible = it == EmailState.VERIFY_CODE
            mSetPwdRoot.root.isVisible = it == EmailState.SET_PWD
        })
        // Wires each step's buttons and texts when it is shown.
        mViewModel.stateLiveData.observe(viewLifecycleOwner, BindEmailStateObserver(this))

        // textChanges emits the current text on subscription, so the send button starts disabled
        // for an empty field and is only enabled for text that passes isValidEmail.
        disposables.add(
            mInputEmailRoot.emailEdit.textChanges()
                .doOnNext {
                    mInputEmailRoot.clearText.isVisible = it.isNotEmpty()
                    mInputEmailRoot.sendCodeButton.isEnabled = it.isValidEmail()
                }
                .subscribe()
        )

        // Clears the sending indicator that the email-step click shows, on resends as well as the
        // first send.
        disposables.add(
            mViewModel.codeResultSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    mInputEmailRoot.emailLoadingProgress.isVisible = false
                    mInputEmailRoot.sendStatus.text = getString(R.string.email_send_code)
                    mInputEmailRoot.sendCodeButton.isClickable = true
                    // The first success moves to code entry; every success restarts the countdown.
                    if (mViewModel.stateLiveData.value != EmailState.VERIFY_CODE) {
                        mViewModel.stateLiveData.value = EmailState.VERIFY_CODE
                    }
                    // Cancelling first makes a resend during a running countdown start again from
                    // 60.
                    resendTimer.cancel()
                    resendTimer.start()
                }
                .subscribe()
        )

        disposables.add(
            mVerifyCodeRoot.emailCodeField.textChanges()
                .doOnNext {
                    // Exactly five characters enable continue; with fewer or more the button is
                    // disabled and dimmed to 0.26 alpha.
                    mVerifyCodeRoot.continueButton.alpha = if (it.length == 5) {
                        1f
                    } else {
                        0.26f
                    }
                    mVerifyCodeRoot.continueButton.isEnabled = it.length == 5
                    // Undoes the red set by the error handler for codes 9055 and 9064. For
                    // example, a rejected five-digit code turns red, and deleting one digit
                    // (length 4) turns it dark again.
                    if (it.length < 5) {
                        mVerifyCodeRoot.emailCodeField.setHighlightPaintColor(
                            resources.getColor(R.color.color_333333)
                        )
                        mVerifyCodeRoot.emailCodeField.setTextPaintColor(
                            resources.getColor(R.color.color_333333)
                        )
                    }
                }
                .subscribe()
        )

        disposables.add(
            mViewModel.verifyResultSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Password types move on to the password step, while bind and email change are
                    // finished at this point. An empty or unknown type does nothing, and the
                    // continue spinner stays visible.
                    when (type) {
                        "reset_pass", "retrieve_pass" -> {
                            mViewModel.stateLiveData.value = EmailState.SET_PWD
                        }
                        "bind", "reset_email" -> {
                            activity?.finish()
                        }
                    }
                }
                .subscribe()
        )

        // Both doOnNext blocks run in order for each emission: the button is restored first, then
        // the success toast is shown and the activity finishes.
        disposables.add(
            mViewModel.setPassResultSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    mSetPwdRoot.completeLoadingProgress.isVisible = false
                    mSetPwdRoot.completeButton.isClickable = true
                }
                .doOnNext {
                    ToastUtil.show(
                        requireContext(),
                        getString(R.string.email_pwd_set_success)
                    )
                    activity?.finish()
                }
                .subscribe()
        )

        disposables.add(
            mSetPwdRoot.pwdEdit.textChanges()
                .doOnNext {
                    // Any non-empty text enables completion; the actual password rule is checked
                    // only on click in onSetPwdClick.
                    mSetPwdRoot.completeButton.isEnabled = it.isNotEmpty()
                }
                .subscribe()
        )

        disposables.add(
            mViewModel.errorSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // A single error stream serves all three requests, so the step on screen
                    // decides which loading indicator and button to restore.
                    when (mViewModel.stateLiveData.value) {
                        EmailState.INPUT_EMAIL -> {
                            mInputEmailRoot.emailLoadingProgress.isVisible = false
                            mInputEmailRoot.sendStatus.text = getString(R.string.email_send_code)
                            mInputEmailRoot.sendCodeButton.isClickable = true
                            ToastUtil.show(
                                requireContext(),
                                ErrorMessages.messageOf(requireContext(), it.desc, it.code)
                            )
                        }
                        EmailState.VERIFY_CODE -> {
                            mVerifyCodeRoot.continueLoadingProgress.isVisible = false
                            mVerifyCodeRoot.continueButton.isClickable = true
                            // Only these two codes turn the code field red; all other errors just
                            // show the toast.
                            if (it.code == 9055 || it.code == 9064) {
                                mVerifyCodeRoot.emailCodeField.setHighlightPaintColor(
                                    resources.getColor(R.color.color_FF4242)
                                )
                                mVerifyCodeRoot.emailCodeField.setTextPaintColor(
                                    resources.getColor(R.color.color_FF4242)
                                )
                            }
                            ToastUtil.show(
                                requireContext(),
                                ErrorMessages.messageOf(requireContext(), it.desc, it.code)
                            )
                        }
                        EmailState.SET_PWD -> {
                            mSetPwdRoot.completeLoadingProgress.isVisible = false
                            mSetPwdRoot.completeButton.isClickable = true
                            ToastUtil.show(
                                requireContext(),
                                ErrorMessages.messageOf(requireContext(), it.desc, it.code)
                            )
                        }
                        else -> {
                        }
                    }
                }
                .subscribe()
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stopped along with the view, since each tick writes to the resend button of this view's
        // binding.
        resendTimer.cancel()
    }

    override fun onResume() {
        super.onResume()
        // On every resume, focuses the email field and opens the keyboard after a 400 ms delay,
        // whichever step is showing.
        disposables.add(
            Observable.timer(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    mInputEmailRoot.emailEdit.requestFocus()
                    KeyboardUtils.setSoftInputVisible(mInputEmailRoot.emailEdit, true)
                }
                .subscribe()
        )
    }

    /**
     * Stores the entered code for the password step and blocks repeat clicks; the error handler is
     * what restores the spinner and button on failure.
     */
    fun onVerifyCodeClick(view: View?) {
        code = mVerifyCodeRoot.emailCodeField.text.toString()
        mVerifyCodeRoot.continueLoadingProgress.isVisible = true
        mVerifyCodeRoot.continueButton.isClickable = false
        mViewModel.verifyEmailCode(email, type, code)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun onSetPwdClick(view: View?) {
        val pwd = mSetPwdRoot.pwdEdit.text.toString()

        // A failing password sends no request: the field container gets the error background and a
        // toast explains the rule.
        if (pwd.isValidPassword()) {
            mSetPwdRoot.completeLoadingProgress.isVisible = true
            mSetPwdRoot.completeButton.isClickable = false
            mViewModel.setEmailPass(email, code, pwd, type)
        } else {
            mSetPwdRoot.pwdContainer.setBackgroundResource(R.drawable.bg_email_edit_error)
            ToastUtil.show(requireContext(), getString(R.string.email_pwd_invalid))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
