/*
 * Fills the cover image of each book_detail_item_top_card row from a RankBook; unlike
 * BookDetailTopAdapter on the same layout, it sets no score and no click listener.
 */
package app.framework.common.ui.bookdetail.topfans

import androidx.appcompat.app.c0_2
import app.model.RankBook
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R
import com.google.android.material.imageview.ShapeableImageView
import imageloader.ImageLoader
import imageoptions.ImageOptions

class BookDetailRankTopAdapter : BaseQuickAdapter<RankBook, BaseViewHolder>(R.layout.book_detail_item_top_card) {
    override fun convert(helper: BaseViewHolder, item: RankBook) {
        val ivCover = helper.getView(R.id.book_detail_cover_iv) as ShapeableImageView
        val requestOptions = ImageOptions.create()
        // A null bookCover passes a null vert on rather than throwing.
        c0_2.d(ImageLoader.withView(ivCover), item.bookCover?.vert, R.drawable.default_cover, R.drawable.place_holder_cover)
            .transition(requestOptions)
            .into(ivCover)
    }
}
