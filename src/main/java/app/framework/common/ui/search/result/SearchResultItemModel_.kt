/*
 * Each setter calls onMutation and stores one value. bind hands them to a SearchResultItem and
 * ends with bindData. The view is built in code, so getDefaultLayout throws. The view type is the
 * class name's hash. The searchResultItem extension builds one model, lets init configure it, and
 * adds it to the collector. SearchResultController does this once per book.
 */
package app.framework.common.ui.search.result

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelCollector
import search.SearchBook

/**
 * Model of one search result row: binds a SearchResultItem view, built in code, to its book, its
 * position in the list and the two click listeners.
 */
class SearchResultItemModel_ : EpoxyModel<SearchResultItem>() {

    var book: SearchBook? = null
    /**
     * The index in the list, passed back through listener on a row tap.
     */
    var position = 0
    var listener: ((SearchBook, Int) -> Unit)? = null
    var onItemClick: ((String, String) -> Unit)? = null

    fun book(book: SearchBook): SearchResultItemModel_ {
        onMutation()
        this.book = book
        return this
    }

    fun position(position: Int): SearchResultItemModel_ {
        onMutation()
        this.position = position
        return this
    }

    fun listener(listener: ((SearchBook, Int) -> Unit)?): SearchResultItemModel_ {
        onMutation()
        this.listener = listener
        return this
    }

    fun onItemClick(onItemClick: ((String, String) -> Unit)?): SearchResultItemModel_ {
        onMutation()
        this.onItemClick = onItemClick
        return this
    }

    override fun buildView(parent: ViewGroup): View {
        return SearchResultItem(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun bind(view: SearchResultItem) {
        super.bind(view)
        // book is required. A model added without book(...) throws when bound.
        view.book = book ?: throw IllegalStateException("A value is required for book")
        view.position = position
        view.listener = listener
        view.onItemClick = onItemClick
        // bindData must run last, because it reads book and position and installs the listeners
        // set just above.
        view.bindData()
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * All these rows share one view type, so Epoxy recycles SearchResultItem views only among
     * them.
     */
    override fun getViewType(): Int = SearchResultItemModel_::class.java.name.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchResultItemModel_) return false
        if (!super.equals(other)) return false
        // Position is compared, so a row moved to a new index rebinds and reports that index.
        // Listeners count only by presence.
        return book == other.book && position == other.position &&
            (listener == null) == (other.listener == null) &&
            (onItemClick == null) == (other.onItemClick == null)
    }

    /**
     * Uses the same fields as equals, in the same order.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (book?.hashCode() ?: 0)
        result = 31 * result + position
        result = 31 * result + (if (listener != null) 1 else 0)
        return 31 * result + (if (onItemClick != null) 1 else 0)
    }
}

/** Adds a search result row, set up by [init]. */
inline fun ModelCollector.searchResultItem(init: SearchResultItemModel_.() -> Unit) {
    // init runs before add, so the collector receives a fully set model.
    add(SearchResultItemModel_().apply(init))
}
