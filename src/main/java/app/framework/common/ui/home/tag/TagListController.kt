package app.framework.common.ui.home.tag

import app.framework.common.ui.genre.more.bookGenreListItem
import app.framework.common.ui.home.epoxy_models.loadMore
import app.framework.common.ui.home.epoxy_models.loadMoreEnded
import app.framework.common.ui.home.epoxy_models.loadMoreFailed
import com.airbnb.epoxy.TypedEpoxyController
import search.SearchBook

/**
 * Book list of the tag screen: one row per book, then at most one footer (ended, failed or
 * loading, in that order of priority).
 */
class TagListController : TypedEpoxyController<List<SearchBook>>() {
    private val totalBooks: ArrayList<SearchBook> = arrayListOf()
    private var showLoadMore = false
    private var showLoadMoreFailed = false
    private var showLoadMoreEnded = false
    private var mFlItemClick: ((String, String) -> Unit)? = null
    private var bookItemClickedListener: ((String, String, String?, Int) -> Unit)? = null

    fun setOnBookItemClickedListener(listener: (String, String, String?, Int) -> Unit) {
        bookItemClickedListener = listener
    }

    fun setMFlItemClick(listener: (String, String) -> Unit) {
        mFlItemClick = listener
    }

    override fun buildModels(data: List<SearchBook>) {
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
        when {
            showLoadMoreEnded -> loadMoreEnded { id("loadMoreEnded") }
            showLoadMoreFailed -> loadMoreFailed { id("loadMoreFailed") }
            showLoadMore -> loadMore { id("loadMore") }
        }
    }

    /** Replaces the list; the footer flags stay as they are. */
    fun setBooks(books: List<SearchBook>) {
        totalBooks.clear()
        totalBooks.addAll(books)
        setData(totalBooks)
    }

    /** Appends a page and clears the footer flags. */
    fun addBooks(books: List<SearchBook>) {
        totalBooks.addAll(books)
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
        setData(totalBooks)
    }

    fun hasBooks() = totalBooks.isNotEmpty()

    fun showLoadMore() {
        showLoadMore = true
        setData(totalBooks)
    }

    fun showLoadMoreFailed() {
        showLoadMoreFailed = true
        setData(totalBooks)
    }

    fun showLoadMoreEnded() {
        showLoadMoreEnded = true
        setData(totalBooks)
    }
}
