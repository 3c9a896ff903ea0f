package app.framework.common.ui.bookdetail.epoxy_models

import android.view.View
import android.view.ViewGroup
import app.model.BookDetailViewPagerInfo
import com.airbnb.epoxy.EpoxyModel

/**
 * The pager of top books at the head of the detail page, built in code as a
 * DetailTopViewPagerItem. The listener gets the book id of the page selected.
 */
class TopBooksModel : EpoxyModel<DetailTopViewPagerItem>() {
    private var topBooksInfo: BookDetailViewPagerInfo? = null
    private var listener: ((Int) -> Unit)? = null

    fun defaultId() = apply { id("detailTopViewPagerItem") }

    fun setTopBooksInfo(topBooksInfo: BookDetailViewPagerInfo) = apply {
        onMutation()
        this.topBooksInfo = topBooksInfo
    }

    fun listener(listener: (Int) -> Unit) = apply {
        onMutation()
        this.listener = listener
    }

    fun withSpanSize(callback: SpanSizeOverrideCallback) = apply { spanSizeOverride(callback) }

    override fun buildView(parent: ViewGroup): View = DetailTopViewPagerItem(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: DetailTopViewPagerItem) {
        super.bind(view)
        view.listenerSelect = listener
        topBooksInfo?.let {
            view.bookDetailViewPagerInfo = it
            view.setupViewPager()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopBooksModel || !super.equals(other)) return false
        return topBooksInfo == other.topBooksInfo
    }

    override fun hashCode(): Int = 31 * super.hashCode() + (topBooksInfo?.hashCode() ?: 0)

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    // 0 makes Epoxy give this model class its own view type.
    override fun getViewType(): Int = 0
}
