/*
 * Drives the two panels of ChangeEmailFragment from EmailState values: INPUT_EMAIL shows the email
 * form, and VERIFY_CODE slides in the code form. Each change resets focus and rewires the buttons'
 * click listeners, so a panel is set up again every time its state arrives. Null or any other
 * state does nothing.
 */
package app.framework.common.ui.settings.email.changeemail

import android.graphics.Color
import android.view.View
import androidx.lifecycle.Observer
import app.framework.common.ui.bookdetail.ActionClickListener
import app.framework.common.ui.bookdetail.MultiClickListener
import app.framework.common.ui.settings.email.EmailState
import app.framework.common.ui.settings.email.maskEmail
import com.fingerread.app.R
import reward.DispatchingClickListener

class EmailStateObserver(val fragment: ChangeEmailFragment) : Observer<Any?> {
    override fun onChanged(state: Any?) {
        // The cast throws ClassCastException if a value other than an EmailState is ever observed.
        when (state as EmailState?) {
            EmailState.INPUT_EMAIL -> {
                //come from verifyCodeRoot
                val inputEmailRoot = fragment.inputEmailRoot
                // The panels slide only when the email panel is GONE, that is, when coming back
                // from the code panel; otherwise they stay where they are.
                if (inputEmailRoot.root.visibility == View.GONE) {
                    fragment.startEnterLeftAnim(inputEmailRoot.root)
                    fragment.startExitRightAnim(fragment.verifyCodeRoot.root)
                }
                inputEmailRoot.currentEmail.requestFocus()
                inputEmailRoot.sendCodeButton.isClickable = true
                // Send is enabled only when both the new and the current email fields hold text.
                if (inputEmailRoot.newEmail.text.toString()
                        .isNotEmpty() && inputEmailRoot.currentEmail.text.toString().isNotEmpty()
                ) {
                    inputEmailRoot.sendCodeButton.isEnabled = true
                } else {
                    inputEmailRoot.sendCodeButton.isEnabled = false
                }
                inputEmailRoot.clearEmail.setOnClickListener(ActionClickListener(fragment, 24))

                inputEmailRoot.sendCodeButton.setOnClickListener(MultiClickListener(fragment, 26))
            }
            EmailState.VERIFY_CODE -> {
                val verifyCodeRoot = fragment.verifyCodeRoot
                // Unlike the INPUT_EMAIL branch, this branch animates every time.
                fragment.startEnterRightAnim(verifyCodeRoot.root)
                fragment.startExitLeftAnim(fragment.inputEmailRoot.root)
                verifyCodeRoot.emailCodeField.requestFocus()
                verifyCodeRoot.continueButton.isClickable = true
                // Any earlier code is cleared, so the field starts empty on each entry.
                verifyCodeRoot.emailCodeField.text?.clear()
                val color = Color.parseColor("#FFFF6666")
                verifyCodeRoot.emailCodeField.setHighlightPaintColor(color)
                verifyCodeRoot.emailCodeField.setTextPaintColor(Color.parseColor("#FFFF6666"))
                // The description shows fragment.email passed through maskEmail.
                verifyCodeRoot.verifyCodeDesc.text = fragment.getString(
                    R.string.email_verify_code_des,
                    fragment.email.maskEmail()
                )
                verifyCodeRoot.continueButton.setOnClickListener(DispatchingClickListener(fragment, 24))
            }
            else -> {}
        }
    }

}
