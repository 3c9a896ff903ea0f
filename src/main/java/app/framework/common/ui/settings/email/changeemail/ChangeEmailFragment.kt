/*
 * Runs a two-step email change flow: an email-entry panel and a verification-code panel, both
 * inside one MailVerifyBinding layout. Rx subjects from the shared view model deliver user info,
 * code-sent replies, verification success and errors. Each reply updates the panel for the current
 * step, which the handler reads from the view model's state. Text-change streams on the input
 * fields enable or disable the send and continue buttons. A 60-second countdown locks the resend
 * link after each code reply, and it is cancelled when the view is destroyed.
 */
package app.framework.common.ui.settings.email.changeemail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.settings.email.EmailBaseFragment
import app.framework.common.ui.settings.email.EmailState
import app.framework.common.ui.settings.email.getDomainPart
import app.framework.common.ui.settings.email.isValidEmail
import com.fingerread.app.R
import app.ui.binding.BindEmailBinding
import app.ui.binding.MailVerifyBinding
import app.ui.binding.VerifyCodeBinding2
import kotlin.math.min
import device.ToastUtil
import errors.ErrorMessages
import com.jakewharton.rxbinding3.widget.textChanges

class ChangeEmailFragment : EmailBaseFragment<androidx.viewbinding.ViewBinding>() {

    /**
     * Scoped to the activity, so other fragments of the same activity get this same instance and
     * it outlives this fragment's view. It is created lazily on first access, which needs the
     * fragment to be attached.
     */
    val viewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ChangeEmailViewModel.ViewModelFactory()
        ).get(ChangeEmailViewModel::class.java)
    }

    /**
     * onAttach overwrites this whenever arguments exist; a missing key then yields an empty
     * string, not this default.
     */
    var codeType: String = "reset_email"

    /**
     * Both panel bindings are assigned in onViewCreated. The timer callbacks and every listener
     * use them, so touching them earlier throws.
     */
    lateinit var inputEmailRoot: BindEmailBinding

    lateinit var verifyCodeRoot: VerifyCodeBinding2

    var email = ""
    var userEmail = ""

    private var verifyCode = ""

    /**
     * Counts down 60 s in 1 s ticks, showing the remaining seconds on the disabled resend link and
     * re-enabling it at the end.
     */
    val resendTimer = object : CountDownTimer(60 * 1000, 1000) {
        @SuppressLint("StringFormatMatches")
        override fun onTick(millisUntilFinished: Long) {
            if (isDetached) return
            verifyCodeRoot.resendButton.isEnabled = false
            // Rounds up and caps the value: 60000 ms gives 61, capped to 60; 59990 gives 60; 500
            // gives 1. So the label never shows 0 or 61.
            val second = min(
                60L,
                millisUntilFinished / 1000 + 1
            ).toString()
            verifyCodeRoot.resendButton.text =
                getString(R.string.email_verify_code_resend_holder, second)
        }

        override fun onFinish() {
            if (isDetached) return
            verifyCodeRoot.resendButton.isEnabled = true
            verifyCodeRoot.resendButton.text = getString(R.string.email_verify_code_resend)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.run {
            codeType = getString("type_key_code_type").orEmpty()
        }
    }

    /**
     * Returned as a plain ViewBinding, so onViewCreated casts mBinding back to MailVerifyBinding
     * each time it needs the panels.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): androidx.viewbinding.ViewBinding {
        return MailVerifyBinding.bind(
            inflater.inflate(
                R.layout.fragment_change_email,
                container,
                false
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops ticks from writing to the resend button after the view that owns it is gone.
        resendTimer.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inputEmailRoot = (mBinding as MailVerifyBinding).inputMail
        verifyCodeRoot = (mBinding as MailVerifyBinding).verifyCode
        // Starts on the email-entry step with the code panel hidden.
        inputEmailRoot.root.isVisible = true
        verifyCodeRoot.root.isVisible = false
        (mBinding as MailVerifyBinding).toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
        // Underline the resend link and resend the code on click
        verifyCodeRoot.resendButton.run {
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
            paint.isAntiAlias = true
            setOnClickListener {
                sendVerifyCode()
            }
        }
        // Tied to viewLifecycleOwner, so observation stops with the view. State changes are
        // handled in EmailStateObserver.
        viewModel.state.observe(viewLifecycleOwner, EmailStateObserver(this))

        // Each view-model stream is moved to the main thread because its handler writes to views.
        disposables.add(
            viewModel.userInfoSubject.hide().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext { user ->
                    userEmail = user.email
                    inputEmailRoot.emailSuffix.text = userEmail.getDomainPart()
                }
                .subscribe()
        )

        // Both field listeners compute the same full rule from both fields, so whichever field
        // changes last decides. For example, a valid new email with an empty current email keeps
        // the button disabled until the current field gets text.
        disposables.add(
            inputEmailRoot.currentEmail.textChanges()
                .doOnNext {
                    inputEmailRoot.sendCodeButton.isEnabled =
                        it.isNotEmpty() && inputEmailRoot.newEmail.text.toString().isNotEmpty() &&
                                inputEmailRoot.newEmail.text.toString().isValidEmail()
                }
                .subscribe()
        )

        disposables.add(
            inputEmailRoot.newEmail.textChanges()
                .doOnNext {
                    // 需要判断当前邮箱是否输入正确，否则按钮的enabled状态可能错误
                    inputEmailRoot.clearEmail.visibility =
                        if (it.isNotEmpty()) View.VISIBLE else View.GONE

                    inputEmailRoot.sendCodeButton.isEnabled =
                        it.isNotEmpty() &&
                                it.isValidEmail() &&
                                inputEmailRoot.currentEmail.text.toString().isNotEmpty()
                }
                .subscribe()
        )

        disposables.add(
            viewModel.bindEmailCodeSubject.hide()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext {
                    // Clears the sending UI set up for the send request, so the button can be
                    // pressed again.
                    inputEmailRoot.loadingProgress.visibility = View.GONE
                    inputEmailRoot.sendCodeButton.isClickable = true
                    inputEmailRoot.sendStatus.text = getString(R.string.email_send_code)
                    inputEmailRoot.currentEmailContainer.setBackgroundResource(R.drawable.bg_email_edit)
                    // The first code reply moves to the code step; every reply restarts the
                    // countdown.
                    if (viewModel.state.value != EmailState.VERIFY_CODE) {
                        viewModel.state.value = EmailState.VERIFY_CODE
                    }
                    // Cancelling first means each reply restarts the full 60 s countdown.
                    resendTimer.cancel()
                    resendTimer.start()
                }
                .subscribe()
        )

        disposables.add(
            verifyCodeRoot.emailCodeField.textChanges()
                .doOnNext {
                    // Exactly 5 characters enables continue. Dropping below 5 restores the accent
                    // colour, which clears the red tint the error handler may have applied.
                    verifyCodeRoot.continueButton.isEnabled = it.length == 5
                    if (it.length < 5) {
                        verifyCodeRoot.emailCodeField.setHighlightPaintColor(
                            resources.getColor(R.color.pinFieldLibraryAccent)
                        )
                        verifyCodeRoot.emailCodeField.setTextPaintColor(
                            resources.getColor(R.color.pinFieldLibraryAccent)
                        )
                    }
                }
                .subscribe()
        )

        disposables.add(
            viewModel.verifyCodeSubject.hide()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext {
                    // A successful verification shows a toast and finishes the activity, ending
                    // the flow.
                    ToastUtil.showToast(
                        requireContext(),
                        getString(R.string.email_change_success)
                    )
                    requireActivity().finish()
                }
                .subscribe()
        )

        disposables.add(
            viewModel.errorSubject.hide()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext {
                    // The error is routed to the panel of the current step; any other state
                    // ignores it.
                    when (viewModel.state.value) {
                        EmailState.INPUT_EMAIL -> {
                            inputEmailRoot.loadingProgress.visibility = View.GONE
                            // Undoes the loading state of the send step so the user can retry.
                            inputEmailRoot.sendCodeButton.isClickable = true
                            inputEmailRoot.sendStatus.text =
                                getString(R.string.email_send_code)
                            ToastUtil.showToast(
                                requireContext(),
                                ErrorMessages.getMessage(requireContext(), it.desc, it.code)
                            )
                        }
                        EmailState.VERIFY_CODE -> {
                            verifyCodeRoot.continueLoadingProgress.visibility = View.GONE
                            verifyCodeRoot.continueButton.isClickable = true
                            // Only error codes 9055 and 9064 tint the code field red. The tint
                            // stays until the code is shortened below 5 characters.
                            if (it.code == 9055 || it.code == 9064) {
                                verifyCodeRoot.emailCodeField.setHighlightPaintColor(
                                    resources.getColor(R.color.color_FF4242)
                                )
                                verifyCodeRoot.emailCodeField.setTextPaintColor(
                                    resources.getColor(R.color.color_FF4242)
                                )
                            }
                            ToastUtil.showToast(
                                requireContext(),
                                ErrorMessages.getMessage(requireContext(), it.desc, it.code)
                            )
                        }
                        else -> {
                        }
                    }
                }
                .subscribe()
        )
    }

    private fun verifyEmailCode() {
        // Shows progress and blocks continue until a reply arrives. The error handler re-enables
        // it; success closes the activity.
        verifyCode = verifyCodeRoot.emailCodeField.text.toString()
        verifyCodeRoot.continueLoadingProgress.visibility = View.VISIBLE
        verifyCodeRoot.continueButton.isClickable = false
        viewModel.verifyEmailCodeFromChangEmail(email, verifyCode)
    }

    /**
     * Both callbacks of the returned stream are empty, so this call itself does nothing with the
     * result or with failures.
     */
    private fun sendVerifyCode() {
        disposables.add(
            viewModel.newChangeEmailCode(email)
                .subscribe({}, {})
        )
    }

    /**
     * Ignores the view argument and starts verification of the entered code.
     */
    fun onVerifyClick(view: View) {
        verifyEmailCode()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
