/*
 * Hosts a LoginFragment as the whole content view. LoginNavigator builds the explicit intent that
 * is used both to start this screen directly and, from other screens, to start it for a result.
 */
package app.framework.common.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.framework.common.BaseActivity

class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.beginTransaction().apply {
            val fragment = LoginFragment()
            replace(android.R.id.content, fragment, null)
        }.commit()
    }

    object LoginNavigator {
        fun createIntent(context: Context): Intent =
            Intent(context, LoginActivity::class.java)

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }
}
