package app.framework.common.ui.search.result

import app.framework.common.ui.home.epoxy_models.PagedListController
import search.SearchBook

/**
 * Search result list: one row per book, then at most one footer (ended, failed or loading, in that
 * order of priority).
 */
class SearchResultController : PagedListController<SearchBook>() {
    private var mFlItemClick: ((String, String) -> Unit)? = null
    private var bookItemClickedListener: ((String, Int) -> Unit)? = null

    fun setBookItemClickedListener(listener: (String, Int) -> Unit) {
        bookItemClickedListener = listener
    }

    fun setMFlItemClick(listener: (String, String) -> Unit) {
        mFlItemClick = listener
    }

    override fun buildRows(data: List<SearchBook>) {
        data.forEachIndexed { index, searchBook ->
            searchResultItem {
                id("searchResultItem ${searchBook.id}")
                book(searchBook)
                position(index)
                listener { book, position ->
                    bookItemClickedListener?.invoke(book.id.toString(), position)
                }
                // The row reports the tag and the book id; the tag screen wants the book's section.
                onItemClick { tag, _ ->
                    mFlItemClick?.invoke(tag, searchBook.sectionId.toString())
                }
            }
        }
    }
}
