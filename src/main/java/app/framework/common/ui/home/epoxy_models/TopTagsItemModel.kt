package app.framework.common.ui.home.epoxy_models

import android.view.ViewGroup

/**
 * Tag cloud of a section (section type 133); a click passes the tag.
 */
class TopTagsItemModel : RecommendItemModel<TopTagsItem>() {
    var clickListener: ((String) -> Unit)? = null

    fun onItemClickListener(listener: (String) -> Unit) {
        clickListener = listener
    }

    override fun buildView(parent: ViewGroup): TopTagsItem = TopTagsItem(parent.context)

    override fun bind(view: TopTagsItem) {
        view.recommend = recommend
        view.listener = clickListener
        view.renderTags()
    }
}
