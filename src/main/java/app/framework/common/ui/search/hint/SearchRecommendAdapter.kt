/*
 * Binds each recommended search book into a row showing its title, cover, rank badge, score and
 * category. The badge text is the 1-based adapter position, and the first three positions each get
 * their own badge background.
 */
package app.framework.common.ui.search.hint

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.c0_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R
import imageloader.ImageLoader
import imageoptions.ImageOptions
import search.SearchBook

class SearchRecommendAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_search_recommend) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items must be SearchBook; any other type throws ClassCastException.
        val searchBook = item as SearchBook
        holder.apply {
            setText(R.id.title, searchBook.name)
            c0_2.d(ImageLoader.with(mContext), searchBook.cover?.vert ?: "", R.drawable.default_cover, R.drawable.place_holder_cover)
                .transition(ImageOptions.create())
                .into(getView<ImageView>(R.id.cover))
            val tv = getView<TextView>(R.id.book_tag)
            // Example: position 0 gets the first badge background and the text "1", while position
            // 5 gets the generic background and the text "6".
            tv.background = when (bindingAdapterPosition) {
                0 -> mContext.getDrawable(R.drawable.search_recommend_subscript_one)
                1 -> mContext.getDrawable(R.drawable.search_recommend_subscript_two)
                2 -> mContext.getDrawable(R.drawable.search_recommend_subscript_three)
                else -> mContext.getDrawable(R.drawable.bg_rank_solid_33020103_left4_right10)
            }
            setText(R.id.book_tag, (bindingAdapterPosition + 1).toString())
            // The score view is visible only when the score is above zero.
            setGone(R.id.book_score, searchBook.bookScore > 0)
            // Formats the score to one decimal in the default locale, so 7.46 shows as "7.5" and
            // some locales use a comma.
            setText(R.id.book_score, String.format("%.1f", searchBook.bookScore))
            setText(R.id.search_recommend_book_category, searchBook.subclassName)
        }
    }
}
