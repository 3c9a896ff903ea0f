/*
 * Fills the whole content area with UserFeedBackFragment on every onCreate, using replace on
 * android.R.id.content and then commit on the object that c0_2.c returns.
 */
package app.framework.common.ui.feedback.user

import android.os.Bundle

import androidx.appcompat.app.c0_2

import app.framework.common.BaseActivity

class UserFeedBackActivity : BaseActivity() {

    companion object {
        const val defaultType = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        c0_2.c(supportFragmentManager, supportFragmentManager).let {
            it.replace(android.R.id.content, UserFeedBackFragment(), null)
            it.commit()
        }
    }
}
