/*
 * Declares an Epoxy model whose generated subclass carries a genre group attribute and writes that
 * group's title into the item_title layout when bound.
 */
package app.framework.common.ui.genre.epoxy_models

import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.ui.binding.ItemTitleBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.fingerread.app.R
import app.model.NewGenreGroup

@EpoxyModelClass(layout = R.layout.item_title)
abstract class GenreTitleItem: ViewBindingEpoxyModelWithHolder<ItemTitleBinding>() {
    @EpoxyAttribute
    lateinit var group: NewGenreGroup

    override fun ItemTitleBinding.bind() {
        itemTitle.text = group.title
    }
}
