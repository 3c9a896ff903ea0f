/*
 * Hosts the password-reset screen: onCreate builds ResetPwdViewModel through its factory, then
 * places ResetPwdFragment in the content area. viewModel must be set before any back press, since
 * onBackPressed reads emailState.
 */
package app.framework.common.ui.settings.email.resetpwd

import android.os.Bundle
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseActivity
import app.framework.common.ui.settings.email.EmailState

class ResetPwdActivity : BaseActivity() {

    lateinit var viewModel: ResetPwdViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, ResetPwdViewModel.ViewModelFactory())
            .get(ResetPwdViewModel::class.java)
        supportFragmentManager.commit {
            // replace clears any fragment restored into the content area after recreation, so only
            // one instance is shown.
            replace(android.R.id.content, ResetPwdFragment())
        }
    }

    override fun onBackPressed() {
        // Leave only from the e-mail input step; any later step goes back to it.
        if (viewModel.emailState.value == EmailState.INPUT_EMAIL) {
            super.onBackPressed()
        } else {
            viewModel.emailState.value = EmailState.INPUT_EMAIL
        }
    }
}
