/*
 * Binds an Epoxy row that shows a book's cover, title and prize amount, with one button whose
 * label and background depend on the changed flag. dedicatedData and listener are lateinit and
 * must be set before bind runs. Button clicks pass through RxBinding and are limited to one per
 * second before listener is called.
 */
package app.framework.common.ui.reader.end.epoxy_model

import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.framework.common.ui.ranking.ForwardingConsumer
import com.airbnb.epoxy.EpoxyAttribute
import com.bumptech.glide.request.RequestOptions
import com.fingerread.app.R
import app.ui.binding.EndCouponBinding
import imageloader.ImageLoader
import java.util.concurrent.TimeUnit
import app.model.DedicatedData
import com.jakewharton.rxbinding3.view.clicks
import imageoptions.ImageOptions

abstract class EndBookCouponItem : ViewBindingEpoxyModelWithHolder<EndCouponBinding>() {

    @EpoxyAttribute
    lateinit var listener:()-> Unit

    @EpoxyAttribute
    lateinit var dedicatedData: DedicatedData

    override fun EndCouponBinding.bind() {
        dedicatedData.run {
            ImageLoader.with(bookCover)
                .load(book.bookCover)
                .transition(ImageOptions.crossFade(300))
                .apply(RequestOptions.placeholderOf(R.drawable.place_holder_cover).error(R.drawable.default_cover))
                .into(bookCover)
            bookName.setText(book.bookName)
            // format fills the string resource's placeholder with event.prizeValue.
            gems.setText(root.context.getString(R.string.end_book_coupon_content).format(event.prizeValue))
            // When changed is true the button offers start reading with the read background;
            // otherwise it shows claim with the claim background.
            val stringRes = if (changed) R.string.detail_start_reading else R.string.claim
            val string = root.context.getString(stringRes)
            endCouponButton.setText(string)
            val bgRes = if (changed) R.drawable.end_book_coupon_read_bg else R.drawable.end_book_coupon_claim_bg
            endCouponButton.setBackgroundResource(bgRes)
            // throttleFirst keeps the first click in each 1000 ms window and drops the rest, so a
            // quick double tap calls listener once through ForwardingConsumer.
            endCouponButton
                .clicks()
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(ForwardingConsumer({ _: Any? -> listener() }, 6))
        }
    }
}
