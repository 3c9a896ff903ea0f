package app.framework.common.ui.home.epoxy_models

import android.view.ViewGroup

/**
 * Titled channel strip made of the section's banners (section type 136); a click passes the link and title.
 */
class ChannelsWithTitleItemModel : RecommendItemModel<ChannelsWithTitleItem>() {
    var clickListener: ((String, String) -> Unit)? = null

    fun onItemClickListener(listener: (String, String) -> Unit) {
        clickListener = listener
    }

    override fun buildView(parent: ViewGroup): ChannelsWithTitleItem = ChannelsWithTitleItem(parent.context)

    override fun bind(view: ChannelsWithTitleItem) {
        view.recommend = recommend
        view.listener = clickListener
        view.afterPropsSet()
    }

    override fun unbind(view: ChannelsWithTitleItem) {
        view.detachTouchListener()
    }
}
