/*
 * Hosts the change-email screen. It obtains a ChangeEmailViewModel through its factory and places
 * a ChangeEmailFragment in the content view. Back returns from the code step to the email step
 * before it lets the screen close.
 */
package app.framework.common.ui.settings.email.changeemail

import android.os.Bundle
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseActivity
import app.framework.common.ui.settings.email.EmailState

class ChangeEmailActivity : BaseActivity() {

    lateinit var mViewModel: ChangeEmailViewModel

    /**
     * Back only closes the screen from INPUT_EMAIL; from any other state, null included, it resets
     * the state to INPUT_EMAIL instead.
     */
    override fun onBackPressed() {
        if (mViewModel.state.value == EmailState.INPUT_EMAIL) {
            super.onBackPressed()
        } else {
            mViewModel.state.value = EmailState.INPUT_EMAIL
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(this, ChangeEmailViewModel.ViewModelFactory()).get(
            ChangeEmailViewModel::class.java
        )
        supportFragmentManager.commit {
            replace(android.R.id.content, ChangeEmailFragment(), null)
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
