/*
 * Binds a cover card in the recommended strip. The selected book gets raised elevation and an
 * accent background, while unselected cards stay flat and white. A tap on the card root goes to a
 * listener that holds this model.
 */
package app.framework.common.ui.reader.end.epoxy_model

import androidx.core.content.ContextCompat
import app.framework.common.ui.bookdetail.BookDetailClickListener2
import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.bumptech.glide.request.RequestOptions
import com.fingerread.app.R
import app.ui.binding.CoverBinding
import imageloader.ImageLoader
import app.model.EndPageBook
import imageoptions.ImageOptions

abstract class EndBookRecommendTopItem : ViewBindingEpoxyModelWithHolder<CoverBinding>() {

    @EpoxyAttribute
    lateinit var endPageBook: EndPageBook

    @EpoxyAttribute
    @JvmField
    var listener:()-> Unit = {}

    override fun CoverBinding.bind() {
        ImageLoader.with(cover)
            .load(endPageBook.cover?.vert)
            .transition(ImageOptions.defaultOptions())
            .apply(RequestOptions.placeholderOf(R.drawable.place_holder_cover).error(R.drawable.default_cover))
            .into(cover)
        val selected = endPageBook.selected
        // Elevation and colour are set on every bind, so a recycled card that was selected resets
        // when it is rebound with an unselected book.
        val cardElevation = if (selected) 10f else 0f
        cardView.cardElevation = cardElevation
        val bgColor = if (selected) ContextCompat.getColor(cardView.context, R.color.colorAccent)
        else ContextCompat.getColor(cardView.context, R.color.white)
        cardView.setCardBackgroundColor(bgColor)
        cardRoot.setOnClickListener(BookDetailClickListener2(this@EndBookRecommendTopItem, 14))
    }

}
