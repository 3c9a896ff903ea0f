package app.framework.common.ui.home.discount

import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.epoxy_models.loadMore
import app.framework.common.ui.home.epoxy_models.loadMoreEnded
import app.framework.common.ui.home.epoxy_models.loadMoreFailed
import app.framework.common.ui.home.more.bookMoreListItem
import app.model.Book
import app.util.function.Function4
import com.airbnb.epoxy.TypedEpoxyController

/**
 * Book list of the discount zone: one row per book, then at most one footer (ended, failed or
 * loading, in that order of priority).
 */
class DiscountController : TypedEpoxyController<List<Book>>() {
    private val totalBooks: ArrayList<Book> = arrayListOf()
    private var showLoadMore = false
    private var showLoadMoreFailed = false
    private var showLoadMoreEnded = false
    private var bookItemClickedListener: Function4<in String, in String?, in String?, in Int?, Unit>? = null

    fun setOnBookItemClickedListener(bookItemClickedListener: Function4<in String, in String?, in String?, in Int?, Unit>?) {
        this.bookItemClickedListener = bookItemClickedListener
    }

    override fun buildModels(data: List<Book>) {
        data.forEachIndexed { index, book ->
            bookMoreListItem {
                id("bookMoreListItem ${book.id}")
                book(book)
                sensorData(ItemSensorData(bookId = book.id.toString(), indexInGroup = index, indexInPage = index))
                bookClickListener { model, _ ->
                    bookItemClickedListener?.invoke(model.id.toString(), null, null, null)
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
    fun setBooks(books: List<Book>) {
        totalBooks.clear()
        totalBooks.addAll(books)
        setData(totalBooks)
    }

    /** Appends a page and clears the footer flags. */
    fun addBooks(books: List<Book>) {
        totalBooks.addAll(books)
        resetLoadMoreState()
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

    /** Clears the footer flags without rebuilding. */
    fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
    }
}
