/*
 * Hosts the batch subscribe log screen. It reads the book and batch ids from the launching intent,
 * using 0 for either one when it is absent, and passes them to a BatchSubscribeLogFragment as
 * arguments.
 */
package app.framework.common.ui.subscribe.batchsubscribeLog

import android.os.Bundle
import androidx.core.os.bundleOf
import app.framework.common.BaseActivity
import com.fingerread.app.R

class BatchSubscribeLogActivity : BaseActivity() {

    companion object {
        private const val DEFAULT_ID = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_common)
        val bookId = intent.getIntExtra("book_id", DEFAULT_ID)
        val batchId = intent.getIntExtra("batch_id",DEFAULT_ID)
        val fragment = BatchSubscribeLogFragment().apply {
            arguments = bundleOf("book_id" to bookId, "batch_id" to batchId)
        }

        // The fragment replaces android.R.id.content, so it covers the layout set above. It reads
        // its ids back under the same "book_id" and "batch_id" keys.
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment, null)
            .commit()
    }
}
