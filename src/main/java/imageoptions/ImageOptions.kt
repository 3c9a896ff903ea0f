package imageoptions

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

/**
 * The options the covers and pictures load with: a cross-fade from the placeholder, or a center
 * crop.
 */
object ImageOptions {
    @JvmStatic fun defaultTransition(): DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade()

    // The same cross-fade under the names the items call it by.
    @JvmStatic fun create() = defaultTransition()
    @JvmStatic fun defaults() = defaultTransition()
    @JvmStatic fun defaultOptions() = defaultTransition()
    @JvmStatic fun transition() = defaultTransition()
    @JvmStatic fun transitionOptions() = defaultTransition()
    @JvmStatic fun crossFade() = defaultTransition()
    @JvmStatic fun c() = defaultTransition()

    /** A cross-fade lasting [durationMs] milliseconds. */
    @JvmStatic fun crossFade(durationMs: Int): DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade(durationMs)

    @JvmStatic fun centerCrop(): RequestOptions = RequestOptions.centerCropTransform()
}
