/*
 * A FrameLayout that shows one promotional banner image from an ActOperation. Its child layout is
 * inflated lazily, so the first method that touches binding adds the view. updateState passes
 * visibility changes to visibleChangeListener, and bindBanner loads the image and attaches the
 * click handler.
 */
package app.framework.common.ui.payment.epoxy_models

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import imageloader.ImageLoader
import reward.DispatchingClickListener
import com.fingerread.app.R
import com.elritix.domain.model.ActOperation
import app.ui.binding.PaymentBannerBinding
import java.util.Objects

class PaymentBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    fun debugState() {
        // Only evaluates the binding and the instance hash; nothing is reported.
        Objects.toString(binding.rootLayout)
        System.identityHashCode(this)
    }

    /**
     * Inflated with attachToRoot false and then added by hand, so the child is attached exactly
     * once, on first access.
     */
    private val binding: PaymentBannerBinding by lazy {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_google_play_header_new, this, false)
        addView(view)
        PaymentBannerBinding.bind(view)
    }

    /**
     * Must be assigned before bindBanner, otherwise reading act.image throws
     * UninitializedPropertyAccessException.
     */
    lateinit var act: ActOperation

    var listener: (() -> Unit)? = null

    var visibleChangeListener: ((Boolean) -> Unit)? = null

    /**
     * Every listed code forces the lazy inflation. Only 5 and 6 also notify visibleChangeListener,
     * with true and false, and unlisted codes do nothing.
     */
    fun updateState(code: Int) {
        when (code) {
            0 -> Objects.toString(this.rootView)

            1 -> Objects.toString(binding.rootLayout)
            2 -> Objects.toString(binding.rootLayout)
            3 -> Objects.toString(binding.rootLayout)

            4 -> Objects.toString(binding.rootLayout)
            5 -> {
                Objects.toString(binding.rootLayout)
                visibleChangeListener?.invoke(true)
            }

            6 -> {
                Objects.toString(binding.rootLayout)
                visibleChangeListener?.invoke(false)
            }
        }
    }

    fun bindBanner() {
        // The request is tied to the banner view; if loading act.image fails, banner_placeholder
        // is shown instead.
        ImageLoader.with(binding.banner)
            .load(act.image)
            .error(R.drawable.banner_placeholder)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.banner)
        binding.banner.setOnClickListener(DispatchingClickListener(this, 15))
    }

    companion object {

        const val DEFAULT_CODE = 0
    }
}
