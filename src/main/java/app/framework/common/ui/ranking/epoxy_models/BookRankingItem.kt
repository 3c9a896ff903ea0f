/*
 * A ranking row that inflates item_ranking_book into itself on first use of binding, and holds a
 * book, its ranking and two callbacks assigned by the owning code.
 */
package app.framework.common.ui.ranking.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.model.RankBook
import app.model.TopRanking
import com.fingerread.app.R
import app.ui.binding.RankingItemBinding
import app.util.function.Function3

class BookRankingItem @JvmOverloads protected constructor(context: Context) : FrameLayout(context) {
    private val binding: RankingItemBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_ranking_book, this, false)
        addView(view)
        RankingItemBinding.bind(view)
    }

    /**
     * Both lateinit fields throw UninitializedPropertyAccessException if they are read before the
     * owner assigns them.
     */
    lateinit var book: RankBook
    lateinit var topRanking: TopRanking

    var listener: ((RankBook, TopRanking) -> Unit)? = null
    var visibleChangeListener: Function3<Boolean, RankBook, TopRanking, Unit>? = null
}
