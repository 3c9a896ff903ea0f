package app.framework.common.ui.share

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import f4.c_2
import g4.f_2

class ShareImageTarget(val fragment: ShareDialogFragment) : c_2<Bitmap?>(){

    /**
     * On a loaded bitmap: hide the spinner, close the share sheet, then offer the bitmap as a
     * single-photo share.
     */
    override fun b(resource: Bitmap, transition: f_2<in Bitmap?>?) {
        fragment.loadingDialog.dismiss()
        fragment.dismiss()
        // Share the loaded image as a single-photo post
        val photo = SharePhoto.Builder().setBitmap(resource).build()
        val content = SharePhotoContent.Builder().addPhoto(photo).build()
        val shareDialog = ShareDialog(fragment)
        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC)
    }

    /**
     * On failure only the spinner is hidden; the share sheet stays open.
     */
    override fun d(errorDrawable: Drawable?) {
        fragment.loadingDialog.dismiss()
    }

    override fun h(placeholder: Drawable?) {}

}
