/*
 * Each setter calls onMutation before changing a field, so Epoxy can notice edits to a model it
 * already holds. bind copies the listener every time, but it applies the data only once both the
 * info and the book are set. The fixed id and the class-hash view type keep this row apart from
 * layout-based rows.
 */
package app.framework.common.ui.reader.end.epoxy_model

import android.view.View
import android.view.ViewGroup
import app.model.Book
import app.model.LastPageBookInfo
import com.airbnb.epoxy.EpoxyModel

/**
 * The end page's book status and author follow row, built in code as an EndBookStatusItem.
 * onClickListener gets the follow tap. Equal data counts as the same row, so a changed follow
 * status rebinds it.
 */
class EndBookLastPageItem : EpoxyModel<EndBookStatusItem>() {
    private var lastPageBookInfo: LastPageBookInfo? = null
    private var book: Book? = null
    private var onClickListener: (() -> Unit)? = null

    fun assignId() = apply { id("endBookLastPageItem") }

    fun lastPageBookInfo(lastPageBookInfo: LastPageBookInfo) = apply {
        onMutation()
        this.lastPageBookInfo = lastPageBookInfo
    }

    fun book(book: Book) = apply {
        onMutation()
        this.book = book
    }

    fun onClickListener(onClickListener: () -> Unit) = apply {
        onMutation()
        this.onClickListener = onClickListener
    }

    override fun buildView(parent: ViewGroup): View = EndBookStatusItem(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: EndBookStatusItem) {
        super.bind(view)
        // The listener is assigned even when data is missing, so a recycled view does not keep an
        // older row's listener.
        view.listener = onClickListener
        val info = lastPageBookInfo
        val book = book
        // updateStatus needs both set first.
        if (info != null && book != null) {
            view.lastPageBookInfo = info
            view.book = book
            view.updateStatus()
        }
    }

    /**
     * The listener is left out, so a new lambda alone never forces a rebind.
     */
    override fun equals(other: Any?): Boolean =
        other is EndBookLastPageItem && super.equals(other) &&
            lastPageBookInfo == other.lastPageBookInfo && book == other.book

    /**
     * A null field hashes as 0 through Kotlin's nullable hashCode.
     */
    override fun hashCode(): Int =
        (super.hashCode() * 31 + lastPageBookInfo.hashCode()) * 31 + book.hashCode()

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun getViewType(): Int = EndBookLastPageItem::class.java.hashCode()
}
