/*
 * Hosts the unlocked-books record screen: after setting a shared layout it puts a new
 * SubscribeRecordFragment into the window's root content view, and that fragment does all the
 * work.
 */
package app.framework.common.ui.subscribe.record

import android.os.Bundle
import app.framework.common.BaseActivity
import com.fingerread.app.R

class SubscribeRecordActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_common)
        val fragment = SubscribeRecordFragment()
        supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment, null)
                .commit()
    }
}
