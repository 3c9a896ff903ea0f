/*
 * Opens the book detail screen for a tapped search result. Before launching, it registers the
 * recommendation list, reduced to cover, id and score, under the fragment's searchId. The same
 * searchId is also passed to the launcher, which links the two.
 */
package app.framework.common.ui.search.result

import android.view.View
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.bookdetail.WeakReferenceRegistry
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.model.Book
import app.model.BookDetailTopBook
import app.model.BookDetailViewPagerInfo
import app.model.Recommend

class SearchResultItemClickListener(val fragment: SearchResultFragment, val recommend: Recommend) :
    OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The book is read from the fragment's emptyAdapter rather than from the adapter argument.
        // The position must index that list, and the item must be a Book.
        val book = fragment.emptyAdapter.data[position] as Book
        val queueBookIds = BookDetailViewPagerInfo(
            bookId = "${book.id}",
            topBooks = recommend.data.map {
                BookDetailTopBook(
                    vert = it.cover?.vert ?: "",
                    id = it.id,
                    score = it.score
                )
            }
        )
        WeakReferenceRegistry.register(fragment.searchId, queueBookIds)

        BookDetailActivity.Launcher.start(
            fragment.requireContext(),
            "${book.id}",
            "search",
            fragment.searchId.toInt()
        )
    }
}
