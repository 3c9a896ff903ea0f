/*
 * Shows the end-page fragment over the whole screen and hands it the book id from the launching
 * intent, under the same "book_id" key in its arguments.
 */
package app.framework.common.ui.reader.end

import android.os.Bundle
import androidx.appcompat.app.c0_2
import androidx.fragment.app.Fragment

import app.framework.common.BaseActivity

class EndActivity : BaseActivity() {
    var bookId = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is -1 when the intent has no "book_id" extra, and that value is passed on
        // unchanged.
        bookId = intent.getIntExtra("book_id", -1)

        val transaction = c0_2.c(supportFragmentManager, supportFragmentManager)
        val fragment: Fragment = EndFragment()
        fragment.arguments = Bundle().apply { putInt("book_id", bookId) }
        // This replaces whatever is in the activity's root content view.
        transaction.replace(android.R.id.content, fragment, null)
        transaction.commit()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
