/*
 * Opens the end screen for the fragment's book and passes bookId under the book_id extra; the Unit
 * argument is ignored.
 */
package app.framework.common.ui.reader

import android.content.Intent
import app.framework.common.ui.reader.end.EndActivity

internal class StartEndAction(private val fragment: ReaderFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        val context = fragment.requireContext()
        val intent = Intent(context, EndActivity::class.java)
        intent.putExtra("book_id", fragment.bookId)
        context.startActivity(intent)
    }
}
