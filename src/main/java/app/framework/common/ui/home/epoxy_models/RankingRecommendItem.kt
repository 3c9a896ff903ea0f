/*
 * Holds a ranked recommendation list in a nested-scroll host. The recommend and listener fields
 * are read by RankingRecommendItemClickListener when a row is tapped. The nested Adapter fills
 * each row from a Book with its cover, title, score and subclass name, plus a rank number and
 * badge derived from the row's binding position.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import app.model.Book
import app.model.StoreRecommend
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R
import imageloader.ImageLoader
import elritix.io.component.widget.NestedScrollableHost
import imageoptions.ImageOptions

class RankingRecommendItem
protected constructor(context: Context) : NestedScrollableHost(context, null) {
    private val itemTouchListener by lazy { RankingRecommendItemClickListener(this) }

    lateinit var recommend: StoreRecommend
    var listener: ((String, StoreRecommend) -> Unit)? = null

    class Adapter protected constructor() : BaseQuickAdapter<Book, BaseViewHolder>(0) {
        override fun convert(helper: BaseViewHolder, item: Book) {
            val sdv = helper.getView<ImageView>(R.id.item_book_iv)
            ImageLoader.with(sdv)
                .load(item.cover?.vert)
                .placeholder(R.drawable.place_holder_cover)
                .error(R.drawable.default_cover)
                .transition(ImageOptions.defaultTransition())
                .into(sdv)

            helper.setText(R.id.item_book_title, item.name)
            // The score is hidden unless it is above zero; otherwise it shows one decimal, so 7.46
            // displays as 7.5.
            helper.setVisible(R.id.item_book_score, item.score > 0)
                .setText(R.id.item_book_score, String.format("%.1f", item.score))
                .setText(R.id.item_book_sort, item.subclassName)
                .setText(R.id.item_book_rank, "${helper.bindingAdapterPosition + 1}")
                .setBackgroundRes(R.id.item_book_rank, when (helper.bindingAdapterPosition) {
                    // Each of the top three positions gets its own badge background; all later
                    // rows share one.
                    0 -> R.drawable.search_recommend_subscript_one
                    1 -> R.drawable.search_recommend_subscript_two
                    2 -> R.drawable.search_recommend_subscript_three
                    else -> R.drawable.bg_rank_solid_33020103_left4_right10
                })
                .setTextColor(R.id.item_book_score, when (helper.bindingAdapterPosition) {
                    // The top three rows color the score with one color and every other row with
                    // another.
                    0, 1, 2 -> Color.parseColor("#FFFF9200")
                    else -> Color.parseColor("#FFA3A1A6")
                })
        }
    }
}
