/*
 * Supplies the detail page's cover header row to Epoxy. The book given to setBook is copied onto
 * the view at bind time, and the view then fills itself through bindData. Equality adds the book
 * to Epoxy's own fields, so setting a different book makes Epoxy rebind the row.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.view.View
import android.view.ViewGroup
import app.model.Book
import com.airbnb.epoxy.EpoxyModel

/**
 * The cover header of the detail page (title, category, rating, status, age class), built in
 * code as a DetailCoverHeaderItem.
 */
class BookInfoModel : EpoxyModel<DetailCoverHeaderItem>() {
    private var book: Book? = null

    fun defaultId() = apply { id("detailCoverHeaderItem") }

    /**
     * onMutation runs before the write so that Epoxy can refuse the change once the model is part
     * of a built list.
     */
    fun setBook(book: Book) = apply {
        onMutation()
        this.book = book
    }

    fun withSpanSize(callback: SpanSizeOverrideCallback) = apply { spanSizeOverride(callback) }

    override fun buildView(parent: ViewGroup): View = DetailCoverHeaderItem(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: DetailCoverHeaderItem) {
        super.bind(view)
        // With no book set, the view is left exactly as buildView created it.
        book?.let {
            view.book = it
            view.bindData()
        }
    }

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun getViewType(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookInfoModel || !super.equals(other)) return false
        return book == other.book
    }

    override fun hashCode(): Int = 31 * super.hashCode() + (book?.hashCode() ?: 0)
}
