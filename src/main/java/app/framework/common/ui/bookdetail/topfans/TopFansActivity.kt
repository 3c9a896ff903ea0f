/*
 * Hosts TopFansFragment in the content view, copying the book_id extra into the fragment's
 * arguments.
 */
package app.framework.common.ui.bookdetail.topfans

import android.os.Bundle
import androidx.appcompat.app.c0_2
import app.framework.common.BaseActivity

class TopFansActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val transaction = c0_2.c(supportFragmentManager, supportFragmentManager)

        // A missing extra becomes an empty string, so the fragment always receives a non-null
        // book_id.
        val bookId = intent.getStringExtra("book_id") ?: ""

        val fragment = TopFansFragment()
        fragment.arguments = Bundle().apply {
            putString("book_id", bookId)
        }

        transaction.replace(android.R.id.content, fragment, null)
        transaction.commit()
    }

    companion object {

        const val DEFAULT_INDEX: Int = 0
    }
}
