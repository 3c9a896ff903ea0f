package app.framework.common.ui.reader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

class CoverBitmapTarget(
    private val fragment: ReaderFragment,
    width: Int,
    height: Int
) : f4.c_2<Bitmap>(width, height) {

    /**
     * Requires the reader binding; the loaded bitmap becomes the page view's cover.
     */
    override fun b(resource: Bitmap, transition: g4.f_2<in Bitmap>?) {
        fragment.binding.readerPageView.setCoverBitmap(resource)
    }

    /**
     * The placeholder is ignored, so the current cover stays.
     */
    override fun h(placeholder: Drawable?) {}
}
