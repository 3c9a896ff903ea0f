/*
 * Grid adapter that mixes picked image tiles with one trailing add tile. The init block registers
 * the two layouts and adds the add tile, and the fragment inserts images before it so it stays
 * last. convert binds image rows only. For each one it wires the remove button to the adapter's
 * child-click listener and loads the URI through ImageLoader as a 150 by 150 centre-cropped bitmap
 * with a cross-fade. The add tile needs no binding.
 */
package app.framework.common.ui.feedback.submit

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.fingerread.app.R
import imageloader.ImageLoader

class SubmitFeedBackImgAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(ArrayList()) {

    /**
     * The single add tile; the fragment tells it apart from images by type, not by this reference.
     */
    val addItem = AddItem()

    init {

        addItemType(ITEM_TYPE_IMG, R.layout.item_feed_back_img)
        addItemType(ITEM_TYPE_ADD, R.layout.item_feed_back_add)
        // Added at construction so the list is never empty and insertions at data.size - 1 land
        // before it.
        addData(addItem)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        if (helper.itemViewType == ITEM_TYPE_IMG) {
            // The ITEM_TYPE_IMG view type only comes from ItemImg, so the cast matches the row.
            val itemImg = item as ItemImg
            // Routes remove taps to the listener set with setOnItemChildClickListener in the
            // fragment.
            helper.addOnClickListener(R.id.item_feed_back_img_remove)
            val transitionOptions = BitmapTransitionOptions()
                .crossFade()
            ImageLoader.with(mContext)
                .asBitmap()
                .load(itemImg.imgUri)
                .apply(
                    RequestOptions().placeholder(R.drawable.bg_boxing_default_image)
                        .centerCrop()
                        .override(150, 150)
                )
                .transition(transitionOptions)
                .into(helper.getView<ImageView>(R.id.item_feed_back_img))
        }
    }

    class AddItem : MultiItemEntity {
        override fun getItemType(): Int {
            return ITEM_TYPE_ADD
        }
    }

    class ItemImg(val imgUri: Uri) : MultiItemEntity {
        override fun getItemType(): Int {
            return ITEM_TYPE_IMG
        }

    }

    /**
     * These ids pick the layouts registered in init and are what getItemType returns.
     */
    companion object {
        const val ITEM_TYPE_ADD = 1
        const val ITEM_TYPE_IMG = 0
    }
}
