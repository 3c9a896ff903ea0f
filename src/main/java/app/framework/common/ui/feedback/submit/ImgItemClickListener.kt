/*
 * Handles taps on the feedback image grid. The add tile opens the system photo picker limited to
 * images, through the fragment's launcher. An image tile opens PreviewActivity with the URIs of
 * all attached images, passed as strings.
 */
package app.framework.common.ui.feedback.submit

import android.view.View

import androidx.activity.result.PickVisualMediaRequest

import app.framework.common.ui.feedback.preview.PreviewActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.listener.OnItemClickListener

class ImgItemClickListener(
    private val fragment: SubmitFeedBackFragment
) : OnItemClickListener() {
    override fun onSimpleItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val item = adapter.data[position] as MultiItemEntity
        if (item is SubmitFeedBackImgAdapter.AddItem) {
            fragment.imagePickerLauncher.launch(
                PickVisualMediaRequest(
                    androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly
                )
            )
        } else if (item is SubmitFeedBackImgAdapter.ItemImg) {
            // Only ItemImg entries are collected, so the add tile never appears in the preview
            // list.
            val images = fragment.viewImgAdapter.data
                .filterIsInstance<SubmitFeedBackImgAdapter.ItemImg>()
                .map {
                    it.imgUri.toString()
                }
            // The tapped adapter position is passed as given, as the starting index of the
            // preview.
            PreviewActivity.IntentLauncher.start(
                fragment.requireContext(),
                images.toTypedArray(),
                position
            )
        }
    }
}
