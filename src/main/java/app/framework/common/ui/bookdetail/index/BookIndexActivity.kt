/*
 * Shows a BookIndexFragment filling the activity's content area and passes it the book id string
 * taken from the launching intent's "book_id" extra.
 */
package app.framework.common.ui.bookdetail.index

import android.os.Bundle
import app.framework.common.BaseActivity

class BookIndexActivity : BaseActivity() {

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val transaction = supportFragmentManager.beginTransaction()
        // A missing extra becomes an empty string.
        val bookId = intent.getStringExtra("book_id").orEmpty()
        transaction.replace(android.R.id.content, BookIndexFragment().apply {
            arguments = Bundle().apply {
                putString("book_id", bookId)
            }
        })
        transaction.commit()
    }

    companion object
}
