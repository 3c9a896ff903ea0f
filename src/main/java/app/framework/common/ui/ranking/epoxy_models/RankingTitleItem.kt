/*
 * Frame view that holds a TopRanking and a callback taking it. Its ranking-title layout is
 * inflated, added as a child and bound only when binding is first read.
 */
package app.framework.common.ui.ranking.epoxy_models

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.fingerread.app.R
import app.ui.binding.RankingTitleBinding
import app.model.TopRanking

class RankingTitleItem protected constructor() : FrameLayout(null) {
    private val binding by lazy {
        LayoutInflater.from(context).inflate(R.layout.item_ranking_title, this, false)
            .apply { addView(this) }
            .let { RankingTitleBinding.bind(it) }
    }

    lateinit var topRanking: TopRanking
    var listener: ((TopRanking) -> Unit)? = null
}
