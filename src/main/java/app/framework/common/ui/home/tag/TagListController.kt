package app.framework.common.ui.home.tag

import app.framework.common.ui.genre.more.bookGenreListItem
import app.framework.common.ui.home.epoxy_models.PagedListController
import search.SearchBook

/**
 * Book list of the tag screen: one row per book, then at most one footer (ended, failed or
 * loading, in that order of priority).
 */
class TagListController : PagedListController<SearchBook>() {
    private var mFlItemClick: ((String, String) -> Unit)? = null
    private var bookItemClickedListener: ((String, String, String?, Int) -> Unit)? = null

    fun setOnBookItemClickedListener(listener: (String, String, String?, Int) -> Unit) {
        bookItemClickedListener = listener
    }

    fun setMFlItemClick(listener: (String, String) -> Unit) {
        mFlItemClick = listener
    }

    override fun buildRows(data: List<SearchBook>) {
        data.forEachIndexed { index, searchBook ->
            bookGenreListItem {
                id("tagBookItem ${searchBook.id}")
                book(searchBook)
                listener { book ->
                    bookItemClickedListener?.invoke(book.id.toString(), book.name, null, index)
                }
                flItemClick { tag, section ->
                    mFlItemClick?.invoke(tag, section)
                }
            }
        }
    }
}
