/*
 * Fills item_empty_search_recommend rows with recommended books, setting each row's name, its
 * vertical cover loaded with a cross-fade, and its tag.
 */
package app.framework.common.ui.download.manage

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.model.Book

class DownloadListEmptyRecommendAdapter : BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_empty_search_recommend) {

    override fun convert(helper: BaseViewHolder, item: Book) {
        helper.setText(com.appsflyer.R.id.title, item.name)

        // place_holder_cover shows while the cover loads, and default_cover shows if the load
        // fails.
        Glide.with(mContext).load(item.cover?.vert ?: "").error(R.drawable.default_cover).placeholder(R.drawable.place_holder_cover)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(helper.getView<ImageView>(R.id.cover))

        // setGone takes a visibility flag, so the tag row shows only for a non-empty tag and is
        // otherwise removed from the layout.
        val tag = item.bookTag
        helper.setText(R.id.book_tag, tag)
                .setGone(R.id.book_tag, tag.isNotEmpty())
    }
}
