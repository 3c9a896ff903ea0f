/*
 * Binds one topic banner of a two-column grid. The section id, banner, click and visibility
 * callbacks are copied onto a TopicStreamerItem, which then renders with bindBanner. Impression
 * state changes go straight to the view's handleEvent. The banner and index decide equality.
 */
package app.framework.common.ui.home.epoxy_models

import android.view.ViewGroup
import app.model.StoreRecommendBanner
import com.airbnb.epoxy.EpoxyModel

/**
 * Topic banner cell, two to a row (section type 128). The view reports its own visibility from
 * the impression states.
 */
class TopicStreamerItemModel : EpoxyModel<TopicStreamerItem>(), PairGridModel {
    /**
     * Bind reads posId and banner, and equals and hashCode read banner, so recommendId and banner
     * must be called before the model is added, or the lateinit access throws.
     */
    lateinit var posId: String
    lateinit var banner: StoreRecommendBanner
    /**
     * Gives the cell's position in the grid, read through PairGridModel. An even value means the
     * left column: index 3, for example, is the right cell of the second row.
     */
    override var index = 0
    var clickListener: ((String, StoreRecommendBanner) -> Unit)? = null
    var visibleChangeListener: ((Boolean, StoreRecommendBanner) -> Unit)? = null

    fun recommendId(posId: String) {
        this.posId = posId
    }

    fun banner(banner: StoreRecommendBanner) {
        this.banner = banner
    }

    fun itemIndex(index: Int) {
        this.index = index
    }

    fun onItemClickListener(listener: (String, StoreRecommendBanner) -> Unit) {
        clickListener = listener
    }

    fun onItemVisibleChangeListener(listener: (Boolean, StoreRecommendBanner) -> Unit) {
        visibleChangeListener = listener
    }

    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): TopicStreamerItem = TopicStreamerItem(parent.context)

    override fun bind(view: TopicStreamerItem) {
        view.posId = posId
        view.recommendBanner = banner
        view.listener = clickListener
        view.visibleChangeListener = visibleChangeListener
        // bindBanner runs last, so the view renders with all four properties assigned.
        view.bindBanner()
    }

    override fun onVisibilityStateChanged(visibilityState: Int, view: TopicStreamerItem) {
        view.handleEvent(visibilityState)
    }

    /**
     * posId and the listeners are not compared, so changing only those does not rebind the cell.
     */
    override fun equals(other: Any?): Boolean =
        super.equals(other) && other is TopicStreamerItemModel && banner == other.banner && index == other.index

    override fun hashCode(): Int = (super.hashCode() * 31 + banner.hashCode()) * 31 + index
}
