package app.framework.common.ui.home.epoxy_models

import com.airbnb.epoxy.TypedEpoxyController

/**
 * A list that grows page by page: the rows that [buildRows] makes for every loaded item, then at
 * most one footer (ended, failed or loading, in that order of priority).
 */
abstract class PagedListController<T> : TypedEpoxyController<List<T>>() {
    private val totalBooks: ArrayList<T> = arrayListOf()
    private var showLoadMore = false
    private var showLoadMoreFailed = false
    private var showLoadMoreEnded = false

    protected abstract fun buildRows(data: List<T>)

    final override fun buildModels(data: List<T>) {
        buildRows(data)
        when {
            showLoadMoreEnded -> loadMoreEnded { id("loadMoreEnded") }
            showLoadMoreFailed -> loadMoreFailed { id("loadMoreFailed") }
            showLoadMore -> loadMore { id("loadMore") }
        }
    }

    /** Replaces the list; the footer flags stay as they are. */
    fun setBooks(books: List<T>) {
        totalBooks.clear()
        totalBooks.addAll(books)
        setData(totalBooks)
    }

    /** Appends a page and clears the footer flags. */
    fun addBooks(books: List<T>) {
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
