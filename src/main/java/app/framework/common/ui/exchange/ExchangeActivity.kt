/*
 * Hosts ExchangeFragment by putting a new instance in the window's content view on each onCreate.
 */
package app.framework.common.ui.exchange

import android.os.Bundle
import app.framework.common.BaseActivity

class ExchangeActivity : BaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs even when savedInstanceState is non-null, so a restored fragment is replaced
        // by a fresh one.
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, ExchangeFragment())
            .commit()
    }
}
