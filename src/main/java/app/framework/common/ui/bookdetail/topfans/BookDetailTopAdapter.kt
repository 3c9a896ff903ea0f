/*
 * Binds BookDetailTopBook items into top-card rows: each row loads the cover, makes the cover a
 * clickable child and shows a one-decimal score only when it is positive.
 */
package app.framework.common.ui.bookdetail.topfans

import androidx.appcompat.app.c0_2
import app.model.BookDetailTopBook
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R
import com.google.android.material.imageview.ShapeableImageView
import imageloader.ImageLoader
import imageoptions.ImageOptions

class BookDetailTopAdapter :
    BaseQuickAdapter<BookDetailTopBook, BaseViewHolder>(R.layout.book_detail_item_top_card) {
    override fun convert(helper: BaseViewHolder, item: BookDetailTopBook) {
        val ivCover = helper.getView(R.id.book_detail_cover_iv) as ShapeableImageView
        val requestOptions = ImageOptions.create()
        c0_2.d(ImageLoader.withView(ivCover), item.vert, R.drawable.default_cover, R.drawable.place_holder_cover)
            .transition(requestOptions)
            .into(ivCover)
        // Cover taps reach the adapter's item-child click listener with this view's id.
        helper.addOnClickListener(R.id.book_detail_cover_iv)
        // Rounds to one decimal in the default locale, e.g. 3.46 becomes "3.5".
        val score = String.format("%.1f", item.score)
        helper.setText(R.id.item_book_score, score)
            .setVisible(R.id.item_book_score, item.score > 0)
    }

}
