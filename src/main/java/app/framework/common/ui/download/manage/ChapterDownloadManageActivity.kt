/*
 * Opens the chapter download management screen for one book. start puts the book id into the
 * intent extra "book_id". onCreate reads it back and passes it to a ChapterDownloadManageFragment
 * that fills the whole content area.
 */
package app.framework.common.ui.download.manage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.framework.common.BaseActivity

class ChapterDownloadManageActivity : BaseActivity() {

    companion object Starter {
        const val DEFAULT_BOOK_ID = 0

        fun start(context: Context, bookId: Int) {
            val intent = Intent(context, ChapterDownloadManageActivity::class.java)
            intent.putExtra("book_id", bookId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to DEFAULT_BOOK_ID, which the view model treats as having no
        // book to scroll to.
        val bookId = intent.getIntExtra("book_id", DEFAULT_BOOK_ID)
        val fragment: Fragment = ChapterDownloadManageFragment()
        fragment.arguments = Bundle().apply { putInt("book_id", bookId) }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(android.R.id.content, fragment, null)
        transaction.commit()
    }

}
