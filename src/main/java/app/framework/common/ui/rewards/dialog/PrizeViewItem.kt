/*
 * Epoxy model that loads a prize's icon image into the prize item layout. prize must be set before
 * bind, or the lateinit access throws.
 */
package app.framework.common.ui.rewards.dialog

import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.model.PrizeItem
import app.ui.binding.PrizeItemBinding
import imageloader.ImageLoader

abstract class PrizeViewItem : ViewBindingEpoxyModelWithHolder<PrizeItemBinding>() {
    lateinit var prize: PrizeItem

    override fun PrizeItemBinding.bind() {
        ImageLoader.with(prizeIcon)
            .load(prize.icon)
            .into(prizeIcon)
    }
}
