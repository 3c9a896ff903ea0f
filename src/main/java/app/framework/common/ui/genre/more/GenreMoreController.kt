/*
 * Builds the Epoxy list for the genre book page: one book row per BookSection, followed by at most
 * one footer for loading, failure or end of list. totalBooks keeps the accumulated sections.
 * setBooks replaces them, addBooks appends a page, and each show method sets a footer flag; all of
 * them then pass totalBooks to setData to rebuild.
 */
package app.framework.common.ui.genre.more

import app.framework.common.ui.home.epoxy_models.loadMore
import app.framework.common.ui.home.epoxy_models.loadMoreEnded
import app.framework.common.ui.home.epoxy_models.loadMoreFailed
import com.airbnb.epoxy.TypedEpoxyController
import section.BookSection
import app.util.function.Function4

class GenreMoreController : TypedEpoxyController<List<BookSection>>() {
    private val totalBooks: ArrayList<BookSection> = arrayListOf()
    var showLoadMore = false
    private var showLoadMoreFailed = false
    private var showLoadMoreEnded = false
    var mFlItemClick: ((String, String) -> Unit)? = null
    private var bookItemClickedListener: Function4<in String?, in String?, in String?, in Int?, Unit>? = null

    public fun setOnBookItemClickedListener(bookItemClickedListener: Function4<in String?, in String?, in String?, in Int?, Unit>?) {
        this.bookItemClickedListener = bookItemClickedListener
    }

    override fun buildModels(data: List<BookSection>) {
        data.forEach {
            bookGenreListItem {
                // The id joins the book id and the section, so the same book in two sections gets
                // two distinct models.
                id("bookGenreListItem ${it.book.id}${it.section}")
                book(it.book)
                // Row clicks forward only the book id as a string, and the other three arguments
                // are always null.
                listener {book ->
                    bookItemClickedListener?.invoke(book.id.toString(), null, null, null)
                }
                flItemClick { tag, section ->
                    mFlItemClick?.invoke(tag, section)
                }
            }
        }
        when {
            // Branch order sets priority: when both the ended and failed flags are set, only the
            // end footer shows.
            showLoadMoreEnded -> {
                loadMoreEnded {
                    id("loadMoreEnded")
                }
            }
            showLoadMoreFailed -> {
                loadMoreFailed {
                    id("loadMoreFailed")
                }
            }
            showLoadMore -> {
                loadMore {
                    id("loadMore")
                }
            }
        }

    }

    /**
     * Unlike addBooks, this leaves the footer flags as they were.
     */
    fun setBooks(books: List<BookSection>) {
        totalBooks.clear()
        totalBooks.addAll(books)
        setData(totalBooks)
    }

    fun addBooks(books: List<BookSection>) {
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

    /**
     * Clears the flags without rebuilding, so a later setData is needed, as addBooks does.
     */
    fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
    }

    companion object {
        const val TAG = "DiscountController"
    }
}
