/*
 * Epoxy model for one benefit row: bind writes the desc text and loads the icon URL into
 * rightsIcon. Both attributes are lateinit and must be set before binding.
 */
package app.framework.common.ui.exchange.epoxy_models

import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.bumptech.glide.request.RequestOptions
import com.fingerread.app.R
import imageloader.ImageLoader
import app.ui.binding.RightsBinding

abstract class ExchangeRightsItem2 : ViewBindingEpoxyModelWithHolder<RightsBinding>() {

    @EpoxyAttribute
    @set:JvmName("assignIcon")
    lateinit var icon: String

    @EpoxyAttribute
    @set:JvmName("assignDesc")
    lateinit var desc: String

    override fun RightsBinding.bind() {
        benefitDesc.text = desc
        // One fallback drawable shows while loading and also replaces an icon that fails to load.
        ImageLoader.with(rightsIcon)
            .load(icon)
            .apply(
                RequestOptions.placeholderOf(R.drawable.ic_vip_desc)
                    .error(R.drawable.ic_vip_desc)
                    .centerCrop()
                    .dontAnimate()
            )
            .into(rightsIcon)
    }

}
