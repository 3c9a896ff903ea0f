/*
 * Runs the e-mail bind or password-reset flow on one screen. onCreate gets the BindEmailViewModel
 * for this activity, reads the code type from the intent ("bind" if absent), and puts
 * BindEmailOrForgotPwdFragment in as the whole content with that type in its arguments. Back steps
 * through the flow's states before leaving the screen.
 */
package app.framework.common.ui.settings.email.bindemail

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseActivity
import app.framework.common.ui.settings.email.EmailState

class BindEmailOrForgotPwdActivity : BaseActivity() {

    var codeType = "bind"

    lateinit var mViewModel: BindEmailViewModel

    /**
     * Back from any state other than INPUT_EMAIL resets the state to INPUT_EMAIL instead of
     * finishing. Only a second back on the e-mail entry step leaves the screen.
     */
    override fun onBackPressed() {
        if (mViewModel.stateLiveData.value == EmailState.INPUT_EMAIL) {
            super.onBackPressed()
        } else {
            mViewModel.stateLiveData.value = EmailState.INPUT_EMAIL
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is scoped to this activity, so the same instance, with its state and
        // subscriptions, survives a configuration change.
        mViewModel = ViewModelProvider(
            this,
            BindEmailViewModel.BindEmailViewModelFactory()
        ).get(BindEmailViewModel::class.java)

        codeType = intent.getStringExtra("type_key_code_type") ?: "bind"
        val fragment: Fragment = BindEmailOrForgotPwdFragment()
        fragment.arguments = Bundle().apply { putString("type_key_code_type", codeType) }
        supportFragmentManager.commit {
            replace(android.R.id.content, fragment)
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
