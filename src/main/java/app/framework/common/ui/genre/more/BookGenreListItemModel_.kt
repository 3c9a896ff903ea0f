/*
 * Holds one model class and a ModelCollector extension for the genre list; the extension creates
 * the model, lets the caller's block set it up and adds it. Setters call onMutation and return the
 * model. bind needs book to be set and hands both listeners to the view before bindData. The
 * listeners count in equals and hashCode only by whether one is set, so swapping one lambda for
 * another does not trigger a rebind.
 */
package app.framework.common.ui.genre.more

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelCollector
import search.SearchBook

/**
 * Model of one book row of a genre list: binds a BookGenreListItem view, built in code, to its
 * book, the row click listener and the tag click listener.
 */
class BookGenreListItemModel_ : EpoxyModel<BookGenreListItem>() {

    var book: SearchBook? = null
    var listener: ((SearchBook) -> Unit)? = null
    var flItemClick: ((String, String) -> Unit)? = null

    fun book(book: SearchBook): BookGenreListItemModel_ {
        onMutation()
        this.book = book
        return this
    }

    fun listener(listener: ((SearchBook) -> Unit)?): BookGenreListItemModel_ {
        onMutation()
        this.listener = listener
        return this
    }

    fun flItemClick(flItemClick: ((String, String) -> Unit)?): BookGenreListItemModel_ {
        onMutation()
        this.flItemClick = flItemClick
        return this
    }

    override fun buildView(parent: ViewGroup): View {
        return BookGenreListItem(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun bind(view: BookGenreListItem) {
        super.bind(view)
        // A model added without a book throws here on its first bind, not when it is added.
        view.book = book ?: throw IllegalStateException("A value is required for book")
        view.listener = listener
        view.flItemClick = flItemClick
        view.bindData()
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * Fixed, so Epoxy never derives the view type from getDefaultLayout, which throws here.
     */
    override fun getViewType(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookGenreListItemModel_) return false
        if (!super.equals(other)) return false
        return book == other.book && (listener == null) == (other.listener == null) &&
            (flItemClick == null) == (other.flItemClick == null)
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (book?.hashCode() ?: 0)
        result = 31 * result + (if (listener != null) 1 else 0)
        return 31 * result + (if (flItemClick != null) 1 else 0)
    }
}

/** Adds a book row, set up by [init]. */
inline fun ModelCollector.bookGenreListItem(init: BookGenreListItemModel_.() -> Unit) {
    // apply runs init on the new model before add, so each setter's onMutation call happens before
    // the model is added. init must also set an id, because Epoxy rejects a model that still has
    // its default id when it is added.
    add(BookGenreListItemModel_().apply(init))
}
