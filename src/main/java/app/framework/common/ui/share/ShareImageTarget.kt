/*
 * A Glide target that receives the image for ShareDialogFragment's Facebook share. On success it
 * closes the loading dialog and the share sheet, then opens the Facebook share dialog with the
 * bitmap as a single photo. On failure it only closes the loading dialog.
 */
package app.framework.common.ui.share

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ShareImageTarget(val fragment: ShareDialogFragment) : CustomTarget<Bitmap>(){

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        fragment.loadingDialog.dismiss()
        fragment.dismiss()
        // Share the loaded image as a single-photo post
        val photo = SharePhoto.Builder().setBitmap(resource).build()
        val content = SharePhotoContent.Builder().addPhoto(photo).build()
        val shareDialog = ShareDialog(fragment)
        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // The share sheet stays open after a failed load.
        fragment.loadingDialog.dismiss()
    }

    override fun onLoadCleared(placeholder: Drawable?) {}

}
