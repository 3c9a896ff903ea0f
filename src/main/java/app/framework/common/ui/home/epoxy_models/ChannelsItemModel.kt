/*
 * Copies a section's recommend item and click callback onto a ChannelsItem and then calls
 * afterPropsSet, so the view renders with both already assigned. Unbind detaches the view's touch
 * listener.
 */
package app.framework.common.ui.home.epoxy_models

import android.view.ViewGroup

/**
 * Channel strip (section type 134); a click passes the channel link and name.
 */
class ChannelsItemModel : RecommendItemModel<ChannelsItem>() {
    var clickListener: ((String, String) -> Unit)? = null

    fun onItemClickListener(listener: (String, String) -> Unit) {
        clickListener = listener
    }

    override fun buildView(parent: ViewGroup): ChannelsItem = ChannelsItem(parent.context)

    override fun bind(view: ChannelsItem) {
        view.recommend = recommend
        view.listener = clickListener
        view.afterPropsSet()
    }

    override fun unbind(view: ChannelsItem) {
        view.detachTouchListener()
    }
}
