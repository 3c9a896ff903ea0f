/*
 * Binds the recommended books shown for an empty search result: the title, the cover and an
 * optional tag label.
 */
package app.framework.common.ui.search.result

import android.widget.ImageView
import androidx.appcompat.app.c0_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R
import imageloader.ImageLoader
import app.model.Book
import imageoptions.ImageOptions

class SearchEmptyRecommendAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_empty_search_recommend) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items must be Book; any other type throws ClassCastException.
        val book = item as Book
        holder.apply {
            setText(R.id.title, book.name)
            c0_2.d(ImageLoader.with(mContext), book.cover?.vert ?: "", R.drawable.default_cover, R.drawable.place_holder_cover)
                .transition(ImageOptions.create())
                .into(getView<ImageView>(R.id.cover))
            val tag = book.bookTag
            // The tag label is shown only when the tag text is non-empty.
            setText(R.id.book_tag, tag)
                .setGone(R.id.book_tag, tag.isNotEmpty())
        }
    }
}
