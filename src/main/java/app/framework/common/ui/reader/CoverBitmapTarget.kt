/*
 * Receives a bitmap loaded by Glide at the given width and height and hands it to the reader page
 * view as its cover.
 */
package app.framework.common.ui.reader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

class CoverBitmapTarget(
    private val fragment: ReaderFragment,
    width: Int,
    height: Int
) : com.bumptech.glide.request.target.CustomTarget<Bitmap>(width, height) {

    override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
        fragment.binding.readerPageView.setCoverBitmap(resource)
    }

    /**
     * Nothing is done when the load is cleared; the page view is not updated here.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
