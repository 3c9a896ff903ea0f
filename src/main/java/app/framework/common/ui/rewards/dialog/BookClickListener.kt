/*
 * Opens the detail screen of a tapped recommended book. It passes the book id as text and
 * "lottery" as the source.
 */
package app.framework.common.ui.rewards.dialog

import android.view.View
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.model.Book
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class BookClickListener(private val fragment: CheckInSuccessDialog) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // The cast expects the adapter to hold Book items; any other type throws
        // ClassCastException.
        val book = adapter.data[position] as Book
        BookDetailActivity.start(
            fragment.requireContext(),
            book.id.toString(),
            "lottery"
        )
    }
}
