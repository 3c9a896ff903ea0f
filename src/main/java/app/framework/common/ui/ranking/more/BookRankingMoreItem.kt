package app.framework.common.ui.ranking.more

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.fingerread.app.R
import app.ui.binding.RankingItemBinding2
import app.model.RankBook

/**
 * Frame view for one RankBook row on the more-ranking list. It carries a plain click callback and
 * a Boolean visibility callback. Its book layout is inflated, attached and bound on first access.
 */
class BookRankingMoreItem protected constructor() : FrameLayout(null) {

    private val binding by lazy<RankingItemBinding2> {
        LayoutInflater.from(context).inflate(R.layout.item_ranking_list_book, this, false)
                .apply { addView(this) }
                .let { RankingItemBinding2.bind(it) }
    }
    lateinit var book: RankBook
    var listener: (() -> Unit)? = null
    var visibleChangeListener: ((Boolean) -> Unit)? = null
}
