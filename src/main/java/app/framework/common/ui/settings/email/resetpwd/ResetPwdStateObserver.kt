/*
 * Moves the reset-password fragment between its email-input, code-verification and new-password
 * panels as EmailState values arrive. Each handler animates the entering panel in and the previous
 * panel out, hides the remaining panel, resets focus and input, and rebinds that panel's buttons
 * to tag-keyed click listeners. Any other state is ignored.
 */
package app.framework.common.ui.settings.email.resetpwd

import android.graphics.Color
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.lifecycle.Observer
import app.framework.common.ui.bookdetail.ActionClickListener
import app.framework.common.ui.bookdetail.MultiClickListener
import app.framework.common.ui.bookdetail.epoxy_models.SwitchClickListener
import app.framework.common.ui.settings.email.EmailState
import app.framework.common.ui.settings.email.maskEmail
import com.fingerread.app.R
import reward.DispatchingClickListener

class ResetPwdStateObserver(private val resetFragment: ResetPwdFragment) : Observer<EmailState> {

    /**
     * with(resetFragment) gives the fragment-receiver handlers below a receiver, so they can be
     * called unqualified.
     */
    override fun onChanged(state: EmailState) {
        with(resetFragment) {
            when (state) {
                EmailState.INPUT_EMAIL -> {
                    handleMailInputRoot()
                }

                EmailState.VERIFY_CODE -> {
                    handleVerifyCodeRoot()
                }

                EmailState.SET_PWD -> {
                    handleSetPwdRoot()
                }

                else -> Unit
            }
        }
    }

    private fun ResetPwdFragment.handleSetPwdRoot() {
        with(mSetPwdRoot) {
            startEnterRightAnim(root)
            // Only the verify panel animates out here, because this state follows it; the email
            // panel is hidden with no animation.
            startExitLeftAnim(mVerifyCodeRoot.root)
            mInputEmailRoot.root.visibility = View.GONE

            completeButton.isClickable = true
            pwdEdit.requestFocus()
            // Clearing on every entry means returning to this state never shows an earlier
            // password.
            pwdEdit.text?.clear()

            // Masking is reset on each entry, and the hide-password icon is set to match so the
            // switch starts in step.
            pwdEdit.transformationMethod = PasswordTransformationMethod.getInstance()
            pwdSwitch.setImageResource(R.drawable.ic_email_input_hide_pwd)
            pwdSwitch.setOnClickListener(ActionClickListener(this@handleSetPwdRoot, 25))

            completeButton.setOnClickListener(MultiClickListener(this@handleSetPwdRoot, 27))
        }
    }

    private fun ResetPwdFragment.handleVerifyCodeRoot() {
        with(mVerifyCodeRoot) {
            startEnterRightAnim(root)
            startExitLeftAnim(mInputEmailRoot.root)
            mSetPwdRoot.root.visibility = View.GONE

            // This restores the button that FragmentClickListener tag 0 blocks while its request
            // runs.
            continueButton.isClickable = true
            emailCodeField.requestFocus()
            emailCodeField.text?.clear()

            val highlightColor = Color.parseColor("#FFFF6666")
            emailCodeField.setHighlightPaintColor(highlightColor)
            emailCodeField.setTextPaintColor(Color.parseColor("#FFFF6666"))

            // The email is masked before it goes into the description string.
            val verifyCodeDesStr = getString(R.string.email_verify_code_des, email.maskEmail())
            verifyCodeDesc.text = verifyCodeDesStr

            // Tag 0 sends the click to the code-verification branch of FragmentClickListener.
            continueButton.setOnClickListener(FragmentClickListener(this@handleVerifyCodeRoot, 0))
        }
    }

    private fun ResetPwdFragment.handleMailInputRoot() {
        with(mInputEmailRoot) {
            // Animations run only when the panel was hidden, so a repeated INPUT_EMAIL never
            // replays them. The exiting panel is the verify panel if it is visible, otherwise the
            // set-password panel.
            if (root.visibility == View.GONE) {
                startEnterLeftAnim(root)
                val exitView = if (mVerifyCodeRoot.root.visibility == View.VISIBLE) {
                    mVerifyCodeRoot.root
                } else {
                    mSetPwdRoot.root
                }
                startExitRightAnim(exitView)
            }
            emailInput.requestFocus()
            sendCodeButton.isClickable = true
            // The send button is enabled only when the field has text; null text counts as empty.
            sendCodeButton.isEnabled = emailInput.text?.isNotEmpty() ?: false
            clearText.setOnClickListener(DispatchingClickListener(this@handleMailInputRoot, 25))
            sendCodeButton.setOnClickListener(SwitchClickListener(this@handleMailInputRoot, 19))
        }
    }
}
