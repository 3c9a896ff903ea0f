package app.framework.common.ui.ranking.epoxy_models

import android.view.View
import android.view.ViewGroup
import app.model.RankingTitle
import com.airbnb.epoxy.EpoxyModel

/**
 * Header of the ranking list: the rank type and, when there are several, the chosen sub-ranking
 * with its drop-down. The setters return the model, so they chain.
 */
class RankTitleModel2_ : EpoxyModel<BookRankingTitleItem>() {
    lateinit var rankingTitle: RankingTitle
    var clickListener: ((View) -> Unit)? = null

    override fun id(key: CharSequence?): RankTitleModel2_ {
        super.id(key)
        return this
    }

    fun data(rankingTitle: RankingTitle): RankTitleModel2_ = apply { this.rankingTitle = rankingTitle }

    fun onItemClick(listener: (View) -> Unit): RankTitleModel2_ = apply { clickListener = listener }

    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): BookRankingTitleItem = BookRankingTitleItem(parent.context)

    override fun bind(view: BookRankingTitleItem) {
        view.rankingTitle = rankingTitle
        view.listener = clickListener
        view.bind()
    }

    override fun equals(other: Any?): Boolean =
        super.equals(other) && other is RankTitleModel2_ && rankingTitle == other.rankingTitle

    override fun hashCode(): Int = super.hashCode() * 31 + rankingTitle.hashCode()
}
