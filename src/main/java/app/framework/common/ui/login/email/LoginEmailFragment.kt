/*
 * Collects an email address for login and moves to a verification-code screen once the view model
 * reports that a code was sent. Three subscriptions made in onViewCreated drive the UI: text
 * changes restyle the input, codeSentSubject pushes the next fragment, and message restores the
 * button and shows errors. Toolbar, clear and continue clicks go to listener objects that receive
 * this fragment and a number. A skip menu replaces the navigation icon only when the show_skip
 * argument is true.
 */
package app.framework.common.ui.login.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import app.framework.common.BaseBindingFragment
import app.framework.common.CallbackAdapter
import app.framework.common.ui.bookdetail.BookDetailClickListener
import app.framework.common.ui.bookdetail.BookDetailClickListener2
import app.framework.common.ui.bookdetail.ClickDispatcher
import app.framework.common.ui.settings.email.isValidEmail
import com.fingerread.app.R
import com.jakewharton.rxbinding3.widget.textChanges
import group.deny.app.util.KeyboardUtils
import app.ui.binding.EmailBindBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import device.ToastUtil
import errors.ErrorMessages

class LoginEmailFragment : BaseBindingFragment<EmailBindBinding>() {

    companion object {
        const val INITIAL_FLAG = 0
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): EmailBindBinding =
        EmailBindBinding.inflate(inflater, container, false)

    val mViewModel: EmailLoginViewModel by viewModels { EmailLoginViewModel.Factory() }


    /**
     * Set by the host; it is called here only through the verify-code fragment's onLoginSuccess.
     */
    var onSkipCallback: (() -> Unit)? = null

    private val mShowSkip by lazy {
        // Evaluated once, on first access; a missing arguments bundle counts as false.
        arguments?.getBoolean("show_skip", false) ?: false
    }

    var email = ""

    override fun onResume() {
        super.onResume()
        // Waits 400 ms after each resume before focusing the field and opening the soft keyboard
        // on the main thread.
        disposables.add(
            Observable.timer(400, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext {
                mBinding.editEmail.run {
                    requestFocus()
                    KeyboardUtils.showSoftInput(mBinding.editEmail, true)
                }
            }.subscribe()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty listener still makes the root clickable, so taps are consumed here and do not
        // fall through to views underneath.
        mBinding.layoutRoot.setOnClickListener { }
        if (mShowSkip) {
            mBinding.toolbar.navigationIcon = null
            mBinding.toolbar.inflateMenu(R.menu.login_menu)
            mBinding.toolbar.setOnMenuItemClickListener(CallbackAdapter(this))
        }
        mBinding.toolbar.setNavigationOnClickListener(BookDetailClickListener(this, 10))
        mBinding.clearText.setOnClickListener(ClickDispatcher(this, 7))
        mBinding.btnContinue.setOnClickListener(BookDetailClickListener2(this, 11))

        // 需要验证码，就下一步验证码页面
        disposables.add(mViewModel.codeSentSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
            ToastUtil.show(requireContext(), "Code success")
            mBinding.loginLoadingProgress.setVisibility(View.GONE)
            mBinding.btnContinue.setClickable(true)
            val fm = requireActivity().supportFragmentManager
            val ft = fm.beginTransaction()
            val args = bundleOf(
                "show_skip" to mShowSkip,
                "EMAIL" to email
            )
            // The next screen gets the same show_skip flag and the email field, and its login
            // success is forwarded to onSkipCallback.
            val fragment = LoginEmailVerifyCodeFragment().apply {
                arguments = args
                onLoginSuccess = { this@LoginEmailFragment.onSkipCallback?.invoke() }
            }


            // Uses add rather than replace, so this fragment stays underneath the new one. The
            // back-stack entry lets Back remove the code screen and show this one again.
            ft.add(android.R.id.content, fragment, "LoginEmailVerifyCodeFragment")
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            ft.addToBackStack("LoginEmailVerifyCodeFragment")
            ft.commit()
        }.subscribe())

        mBinding.editEmail.run {
            disposables.add(textChanges()
                .doOnNext { email ->
                    mBinding.clearText.setVisibility(
                        if (email.isNotEmpty()) View.VISIBLE else View.GONE
                    )
                    mBinding.btnContinue.setBackgroundResource(
                        if (email.isValidEmail()) R.drawable.bg_btn_primary else R.drawable.bg_email_btn_disable
                    )
                    mBinding.btnContinue.setEnabled(
                        email.isValidEmail()
                    )
                    // Any edit clears the not-bound tip and the error background set by the
                    // message handler.
                    mBinding.tvEmailNotBindTips.visibility = View.INVISIBLE
                    mBinding.emailLayout.setBackgroundResource(R.drawable.bg_email_address)
                    ContextCompat.getDrawable(requireContext(),
                        if (email.isNotEmpty()) R.drawable.ic_login_email_address_focused else R.drawable.ic_login_email_address
                    )?.let { drawable ->
                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                        mBinding.editEmail.setCompoundDrawables(drawable, null, null, null)
                    }

                }.subscribe())
        }


        disposables.add(mViewModel.message.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {

            mBinding.loginLoadingProgress.visibility = View.GONE
            mBinding.btnContinue.setClickable(true)

            // Only code 9066 is shown inline under the field. Every other code becomes a toast
            // built by ErrorMessages.
            if (it.code == 9066) {
                mBinding.tvEmailNotBindTips.visibility = View.VISIBLE
                mBinding.emailLayout.setBackgroundResource(R.drawable.bg_email_address_error)
            } else {
                ToastUtil.show(requireContext(),
                    ErrorMessages.getMessage(requireContext(), it.desc, it.code))
            }
        }.subscribe())
    }
}
