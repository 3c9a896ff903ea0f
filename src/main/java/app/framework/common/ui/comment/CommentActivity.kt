/*
 * Hosts a CommentFragment as the whole content view and hands it the book_id string extra as its
 * book_id argument.
 */
package app.framework.common.ui.comment

import android.os.Bundle
import app.framework.common.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class CommentActivity : BaseActivity() {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment. A missing extra becomes an empty string.
        if (savedInstanceState == null) with(supportFragmentManager.beginTransaction()) {
            val bookId = intent.getStringExtra("book_id") ?: ""
            val fragment = CommentFragment()
            fragment.arguments = Bundle().apply { putString("book_id", bookId) }
            add(android.R.id.content, fragment)
            commit()
        }
    }
}
