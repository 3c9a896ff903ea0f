/*
 * Runs a password reset as three steps inside one fragment: confirm the e-mail and send a code,
 * enter a five-digit code, then set a new password. One binding holds a sub-layout for each step,
 * and the view model's emailState picks the current step through ResetPwdStateObserver. Results
 * and errors arrive on view-model subjects, which this fragment turns into loading, button and
 * state changes. The email, verifyCode and emailToken fields hold what the later requests send.
 * The lateinit step bindings are set in onViewCreated, so the resend timer must not tick before
 * that.
 */
package app.framework.common.ui.settings.email.resetpwd

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.settings.email.EmailBaseFragment
import app.framework.common.ui.settings.email.EmailState
import app.framework.common.ui.settings.email.getDomainPart
import app.framework.common.ui.settings.email.isValidPassword
import app.framework.common.ui.settings.email.getLocalPart
import app.ui.binding.BindEmailBinding3
import app.ui.binding.ResetPasswordBinding
import app.ui.binding.SetPasswordBinding
import app.ui.binding.VerifyCodeBinding2
import androidx.viewbinding.ViewBinding
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import device.ToastUtil
import errors.ErrorMessages
import kotlin.math.min
import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding3.widget.textChanges

class ResetPwdFragment : EmailBaseFragment<ViewBinding>(){

    /**
     * Scoped to the activity rather than the fragment, so the same instance and its emailState
     * outlive a rebuilt fragment view.
     */
    val mViewModel: ResetPwdViewModel by lazy {
        ViewModelProvider(requireActivity(), ResetPwdViewModel.ViewModelFactory()).get(ResetPwdViewModel::class.java)
    }

    lateinit var mInputEmailRoot: BindEmailBinding3

    lateinit var mVerifyCodeRoot: VerifyCodeBinding2

    lateinit var mSetPwdRoot: SetPasswordBinding

    var verifyCode = ""
    var email = ""
    /**
     * Filled from the user-info stream: email is the full address and emailToken is only its local
     * part.
     */
    var emailToken = ""

    /**
     * Sent as the type argument of both the code request and the password request.
     */
    val resetType = "reset_pass"


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        ResetPasswordBinding.bind(inflater.inflate(R.layout.fragment_reset_pwd, container, false))

    /**
     * A 30-second countdown with 1-second ticks that keeps the resend button disabled and shows
     * the seconds left. The label is whole seconds rounded up and capped at 30. For example, 29500
     * ms left gives 29 + 1 = 30, 400 ms gives 0 + 1 = 1, and a first tick at 30000 ms gives 31,
     * capped to 30.
     */
    val resendTimer = object : CountDownTimer(30L * DateUtils.SECOND_IN_MILLIS, DateUtils.SECOND_IN_MILLIS) {
        override fun onFinish() {
            // Skips touching views once the fragment is detached. onDestroyView also cancels the
            // timer.
            if (isDetached) {
                return
            }
            mVerifyCodeRoot.resendButton.isEnabled = true
            mVerifyCodeRoot.resendButton.text = getString(R.string.email_verify_code_resend)
        }

        @SuppressLint("StringFormatMatches")
        override fun onTick(millisUntilFinished: Long) {
            if (isDetached) {
                return
            }
            mVerifyCodeRoot.resendButton.isEnabled = false
            mVerifyCodeRoot.resendButton.text = getString(R.string.email_verify_code_resend_holder,
                min(30L, (millisUntilFinished / DateUtils.SECOND_IN_MILLIS + 1)).toString())
        }
    }
    /*验证码倒计时*/

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the countdown so that no later tick writes to the bindings of a destroyed view.
        resendTimer.cancel()
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The base class types the binding as ViewBinding, while createBinding always returns a
        // ResetPasswordBinding, so these casts hold.
        mInputEmailRoot = (mBinding as ResetPasswordBinding).inputMailRoot
        mVerifyCodeRoot = (mBinding as ResetPasswordBinding).verifyCodeRoot
        mSetPwdRoot = (mBinding as ResetPasswordBinding).setPwdRoot

        (mBinding as ResetPasswordBinding).toolbar.setNavigationOnClickListener {
            // 返回按钮
            requireActivity().finish()
        }

        // Assigning the flags replaces every paint flag with underline only, so anti-aliasing must
        // be switched on again afterwards.
        mVerifyCodeRoot.resendButton.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mVerifyCodeRoot.resendButton.paint.isAntiAlias = true

        mVerifyCodeRoot.resendButton.setOnClickListener {
            onResendVerifyCodeClick()
        }

        // The flow always starts on the e-mail step, with the other two steps hidden.
        mInputEmailRoot.root.visibility = View.VISIBLE
        mVerifyCodeRoot.root.visibility = View.GONE
        mSetPwdRoot.root.visibility = View.GONE

        mViewModel.emailState.observe(viewLifecycleOwner,
            ResetPwdStateObserver(this))

        /*获取用户当前邮箱*/
        disposables.add(mViewModel.userInfoSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
            email = it.email
            emailToken = it.email.getLocalPart()
            mInputEmailRoot.emailSuffix.text = it.email.getDomainPart()
        }.subscribe())

        // RxBinding's textChanges emits the current text on subscribe, so an empty field starts
        // with the send button disabled and the clear icon hidden.
        disposables.add(mInputEmailRoot.emailInput.textChanges().doOnNext {
            // 切换清空按钮状态
            mInputEmailRoot.clearText.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            // 按钮可用
            mInputEmailRoot.sendCodeButton.isEnabled = it.isNotEmpty()
        }.subscribe())
        
        /*接收发送验证码结果的监听器*/
        disposables.add(mViewModel.sendCodeSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
            // Each send result, first send or resend, clears the loading state of the e-mail step.
            mInputEmailRoot.emailLoadingProgress.visibility = View.GONE
            mInputEmailRoot.sendCodeButton.isClickable = true
            mInputEmailRoot.sendStatus.text = getString(R.string.email_send_code)

            // Only the first success moves to VERIFY_CODE and starts the timer. A resend is
            // already in VERIFY_CODE and has started the timer in onResendVerifyCodeClick.
            if (mViewModel.emailState.value != EmailState.VERIFY_CODE) {
                // 首次发送成功时使用
                mViewModel.emailState.value = EmailState.VERIFY_CODE
                resendTimer.start()
            }
        }.subscribe())

        disposables.add(mVerifyCodeRoot.emailCodeField.textChanges().doOnNext {
            // Continue is enabled only at exactly five characters. Any shorter input puts back the
            // normal colours that the 9055 error branch may have replaced.
            mVerifyCodeRoot.continueButton.isEnabled = it.length == 5
            if (it.length < 5) {
                mVerifyCodeRoot.emailCodeField.setHighlightPaintColor(
                    resources.getColor(R.color.pinFieldLibraryAccent))
                mVerifyCodeRoot.emailCodeField
                    .setTextPaintColor(resources.getColor(R.color.pinFieldLibraryAccent))
            }
        }.subscribe())

        /*验证验证码的结果*/
        disposables.add(mViewModel.verifyCodeSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
            mVerifyCodeRoot.continueLoadingProgress.visibility = View.GONE
            mVerifyCodeRoot.continueButton.isClickable = true
            // Any value on this stream counts as a passed code and moves the flow on to the
            // password step.
            mViewModel.emailState.value = EmailState.SET_PWD
        }.subscribe())

        /*设置密码的结果*/
        disposables.add(mViewModel.successSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
            mSetPwdRoot.completeLoadingProgress.visibility = View.GONE
            mSetPwdRoot.completeButton.isClickable = true
        }.doOnNext {
            ToastUtil.show(requireContext(), getString(R.string.email_pwd_set_success))
            requireActivity().finish()
        }.subscribe())

        disposables.add(mSetPwdRoot.pwdEdit.textChanges().doOnNext {
            mSetPwdRoot.completeButton.isEnabled = it.isNotEmpty()
        }.subscribe())

        /*网络错误信息*/
        disposables.add(mViewModel.errorSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext { result ->
            when (when (mViewModel.emailState.value) {
                // Maps the current step to a number, so the error resets the loading UI of the
                // step that sent the request. A null or other state gives -1, which no branch
                // matches, so the error is dropped without a toast.
                EmailState.INPUT_EMAIL -> 1
                EmailState.VERIFY_CODE -> 2
                EmailState.SET_PWD -> 3
                else -> -1
            }) {
                1 -> {
                    mInputEmailRoot.emailLoadingProgress.visibility = View.GONE
                    mInputEmailRoot.sendCodeButton.isClickable = true
                    mInputEmailRoot.sendStatus.text = getString(R.string.email_send_code)
                    ToastUtil.show(requireContext(),
                        ErrorMessages.getReaderMessage(requireContext(), result.desc, result.code))
                }
                2 -> {
                    mVerifyCodeRoot.continueLoadingProgress.visibility = View.GONE
                    mVerifyCodeRoot.continueButton.isClickable = true
                    // Only error code 9055 also recolours the code field. The next edit that
                    // leaves fewer than five characters changes it back.
                    if (result.code == 9055) {
                        mVerifyCodeRoot.emailCodeField.setHighlightPaintColor(resources.getColor(R.color.colorAccent))
                        mVerifyCodeRoot.emailCodeField.setTextPaintColor(resources.getColor(R.color.colorAccent))
                    }
                    ToastUtil.show(requireContext(),
                        ErrorMessages.getReaderMessage(requireContext(), result.desc, result.code))
                }
                3 -> {
                    mSetPwdRoot.completeLoadingProgress.visibility = View.GONE
                    mSetPwdRoot.completeButton.isClickable = true
                    ToastUtil.show(requireContext(),
                        ErrorMessages.getReaderMessage(requireContext(), result.desc, result.code))
                }
            }
        }.subscribe())
    }

    /*点击发送验证码*/
    @SuppressLint("CheckResult")
    private fun onResendVerifyCodeClick() {
        // Clears the old code and its error colouring before asking for a new code for the same
        // e-mail.
        mVerifyCodeRoot.emailCodeField.setText("")
        mVerifyCodeRoot.emailCodeField.setHighlightPaintColor(resources.getColor(R.color.pinFieldLibraryAccent))
        mVerifyCodeRoot.emailCodeField.setTextPaintColor(resources.getColor(R.color.pinFieldLibraryAccent))
        // verifyCode is set to empty here; the resend asks for a new code for the same e-mail.
        verifyCode = ""
        // CountDownTimer.start restarts the full 30 seconds even if a countdown is still running.
        resendTimer.start()
        mViewModel.sendBindEmailCode(email, resetType)
    }

    @SuppressLint("CheckResult")
    fun onSetPasswordClick(view: View) {
        val pwd = mSetPwdRoot.pwdEdit.text.toString()
        // An invalid password sends no request. It only marks the input background as an error and
        // shows a toast.
        if (pwd.isValidPassword()) {
            mSetPwdRoot.completeLoadingProgress.visibility = View.VISIBLE
            mSetPwdRoot.completeButton.isClickable = false
            mViewModel.setEmailPass(email, verifyCode, pwd, resetType)
        } else {
            mSetPwdRoot.pwdContainer.setBackgroundResource(R.drawable.bg_email_edit_error)
            ToastUtil.show(requireContext(), getString(R.string.email_pwd_invalid))
        }
        // The click is reported to the analytics helper on both the valid and the invalid path.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)

    }

    companion object {
        const val DEFAULT_CODE = 0

    }
}
