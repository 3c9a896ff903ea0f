/*
 * Hosts the activity center screen by placing a new ActivityCenterFragment into the window's
 * content container during onCreate.
 */
package app.framework.common.ui.activitycenter

import android.os.Bundle
import app.framework.common.BaseActivity
import com.fingerread.app.R

class ActivityCenterActivity  : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_common)
        val helper = supportFragmentManager.beginTransaction()
        helper.replace(android.R.id.content, ActivityCenterFragment(), null)
        // commit() is asynchronous, so the fragment is attached after onCreate returns.
        helper.commit()
    }

    companion object {
        const val initialTab = 0
    }
}
