/*
 * Draws the three steps of BindEmailOrForgotPwdFragment from an EmailState value: e-mail entry,
 * code entry and password setting. On each change it uses the fragment's slide animations to swap
 * which root view shows. It sets the bind or reset wording from fragment.type, clears that step's
 * inputs and attaches that step's click listeners. It keeps no state of its own and reads and
 * writes everything through the fragment. States other than these three do nothing.
 */
package app.framework.common.ui.settings.email.bindemail

import android.graphics.Color
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.lifecycle.Observer
import app.framework.common.ui.bookdetail.MultiClickListener
import app.framework.common.ui.bookdetail.ActionClickListener
import app.framework.common.ui.bookdetail.epoxy_models.SwitchClickListener
import app.framework.common.ui.bookdetail.DetailClickListener
import app.framework.common.ui.settings.email.EmailState
import app.framework.common.ui.settings.email.maskEmail
import com.fingerread.app.R
import reward.DispatchingClickListener

class BindEmailStateObserver(private val fragment: BindEmailOrForgotPwdFragment) :
    Observer<EmailState> {

    override fun onChanged(emailState: EmailState) {
        when (emailState) {
            //更新UI
            EmailState.INPUT_EMAIL -> { //更新邮箱输入界面UI
                // The slide runs only when the entry view is hidden, so nothing animates while it
                // already shows. The view that slides out is the code view if it is visible, and
                // the password view otherwise.
                if (fragment.mInputEmailRoot.root.visibility == View.GONE) {
                    fragment.startEnterLeftAnim(fragment.mInputEmailRoot.root)
                    fragment.startExitRightAnim(
                        if (fragment.mVerifyCodeRoot.root.visibility == View.VISIBLE) fragment.mVerifyCodeRoot.root else fragment.mSetPwdRoot.root
                    )
                }
                // Any type other than "bind" gets the reset-password description. The send button
                // is then enabled only when the e-mail field is not empty.
                if (fragment.type == "bind") {
                    fragment.mInputEmailRoot.bindEmailDesc.text =
                        fragment.getString(R.string.email_enter_your_email_des)
                } else {
                    fragment.mInputEmailRoot.bindEmailDesc.text =
                        fragment.getString(R.string.email_enter_your_email_des_reset_pwd)
                }

                //清空按钮的点击事件
                fragment.mInputEmailRoot.clearText.setOnClickListener(DispatchingClickListener(fragment, 23))

                //切换发送验证码按钮的状态
                fragment.mInputEmailRoot.apply { sendCodeButton.isEnabled = !emailEdit.text.isNullOrEmpty() }
                //点击发送验证码按钮
                fragment.mInputEmailRoot.sendCodeButton.setOnClickListener(SwitchClickListener(fragment, 18))
            }
            EmailState.VERIFY_CODE -> { //更新输入验证码界面UI
                fragment.startEnterRightAnim(fragment.mVerifyCodeRoot.root)
                fragment.startExitLeftAnim(fragment.mInputEmailRoot.root)
                // The password view is hidden without animation, so only the entry view slides out
                // and the code view is left showing.
                fragment.mSetPwdRoot.root.visibility = View.GONE

                //设置继续按钮可以点击
                fragment.mVerifyCodeRoot.continueButton.isClickable = true

                //设置验证码输入框可输入，且为焦点：
                fragment.mVerifyCodeRoot.emailCodeField.requestFocus()
                // Any code typed on an earlier visit is cleared each time this step is entered.
                // The field also takes focus.
                fragment.mVerifyCodeRoot.emailCodeField.text?.clear()
                // The code field's highlight and text colours are set again to the same fixed
                // colour on every entry.
                fragment.mVerifyCodeRoot.emailCodeField.setHighlightPaintColor(Color.parseColor("#FFFF6666"))
                fragment.mVerifyCodeRoot.emailCodeField.setTextPaintColor(Color.parseColor("#FFFF6666"))

                // The description shows fragment.email after maskEmail, not the raw address.
                fragment.mVerifyCodeRoot.verifyCodeDesc.text =
                    fragment.getString(
                        R.string.email_verify_code_des,
                        fragment.email.maskEmail()
                    )
                //连续按钮点击事件
                fragment.mVerifyCodeRoot.continueButton.setOnClickListener(MultiClickListener(fragment, 25))
            }
            EmailState.SET_PWD -> { //更新设置密码界面UI
                fragment.startEnterRightAnim(fragment.mSetPwdRoot.root)
                fragment.startExitLeftAnim(fragment.mVerifyCodeRoot.root)
                // Here the code view is the one that slides out left, and the entry view is hidden
                // without animation.
                fragment.mInputEmailRoot.root.visibility = View.GONE

                //设置完成按钮可以点击
                fragment.mSetPwdRoot.completeButton.isClickable = true
                // Only "bind" shows the extra description and the set-password title. Every other
                // type hides the description and uses the new-password title.
                if (fragment.type == "bind") {
                    fragment.mSetPwdRoot.pwdDesc.visibility = View.VISIBLE
                    fragment.mSetPwdRoot.pwdTitle.text = fragment.getString(R.string.email_set_pwd)
                } else {
                    fragment.mSetPwdRoot.pwdDesc.visibility = View.GONE
                    fragment.mSetPwdRoot.pwdTitle.text =
                        fragment.getString(R.string.email_set_new_pwd)
                }
                //设置密码输入框可输入，且为焦点：
                fragment.mSetPwdRoot.pwdEdit.requestFocus()
                // Each entry clears the password and masks it again, with the matching hide icon.
                // The show or hide toggle therefore always starts from hidden.
                fragment.mSetPwdRoot.pwdEdit.text?.clear()

                fragment.mSetPwdRoot.pwdEdit.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                fragment.mSetPwdRoot.pwdSwitch.setImageResource(R.drawable.ic_email_input_hide_pwd)
                //点击事件
                fragment.mSetPwdRoot.pwdSwitch.setOnClickListener(DetailClickListener(fragment, 28))
                // Listeners are set again on every entry. setOnClickListener replaces the earlier
                // one, so repeated visits don't stack handlers.
                fragment.mSetPwdRoot.completeButton.setOnClickListener(ActionClickListener(fragment, 23))
            }
            else -> {}
        }
    }
}
