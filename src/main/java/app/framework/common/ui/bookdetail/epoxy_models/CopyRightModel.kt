package app.framework.common.ui.bookdetail.epoxy_models

import android.view.View
import android.view.ViewGroup
import app.model.Book
import com.airbnb.epoxy.EpoxyModel

/**
 * The copyright block at the foot of the detail page, built in code as a DetailCopyRightItem.
 * onToggle gets the new expanded state, onClickMore the report tap.
 */
class CopyRightModel : EpoxyModel<DetailCopyRightItem>() {
    private var book: Book? = null
    private var showMoreCopyRight = false
    private var onToggle: ((Boolean) -> Unit)? = null
    private var onClickMore: (() -> Unit)? = null

    fun setDefaultId() = apply { id("detailCopyRightItem") }

    fun setBook(book: Book) = apply {
        onMutation()
        this.book = book
    }

    fun setShowMoreCopyRight(showMoreCopyRight: Boolean) = apply {
        onMutation()
        this.showMoreCopyRight = showMoreCopyRight
    }

    fun setOnToggle(onToggle: (Boolean) -> Unit) = apply {
        onMutation()
        this.onToggle = onToggle
    }

    fun setOnClickMore(onClickMore: () -> Unit) = apply {
        onMutation()
        this.onClickMore = onClickMore
    }

    fun setSpanSize(callback: SpanSizeOverrideCallback) = apply { spanSizeOverride(callback) }

    override fun buildView(parent: ViewGroup): View = DetailCopyRightItem(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: DetailCopyRightItem) {
        super.bind(view)
        // The callbacks are assigned before the book check, so a row without a book still gets its
        // toggle and report handlers.
        view.listener = onToggle
        view.listenerReport = onClickMore
        // view.book is set before bindData is called; when there is no book, neither step happens.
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
        if (other !is CopyRightModel || !super.equals(other)) return false
        return book == other.book
    }

    override fun hashCode(): Int = 31 * super.hashCode() + (book?.hashCode() ?: 0)
}
