/*
 * A list header with a left title and an optional right selector; bind must be called after
 * rankingTitle is set. The right layout is hidden when rightTitle is blank. The arrow shows only
 * when there is a right title and selectMenu is true.
 */
package app.framework.common.ui.ranking.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.model.RankingTitle
import com.fingerread.app.R
import app.ui.binding.RankingRightBinding

class BookRankingTitleItem(context: Context) : FrameLayout(context) {
    internal val binding: RankingRightBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_book_ranking_title, this, false)
        addView(view)
        RankingRightBinding.bind(view)
    }

    lateinit var rankingTitle: RankingTitle

    fun bind() {
        binding.rankingSelectTitle.text = rankingTitle.leftTitle
        binding.rankingRightLayout.visibility = if (rankingTitle.rightTitle.isBlank()) {
            GONE
        } else {
            VISIBLE
        }
        binding.rankingRightSelect.text = rankingTitle.rightTitle
        binding.rankingRightSelectIcon.visibility =
            if (rankingTitle.rightTitle.isBlank() || !rankingTitle.selectMenu) {
                // INVISIBLE keeps the icon's space, so the right text does not shift when the
                // arrow is hidden.
                INVISIBLE
            } else {
                VISIBLE
            }
        // Each bind clears the selected state that an earlier click may have left on the arrow.
        binding.rankingRightSelectIcon.isSelected = false
        if (rankingTitle.selectMenu) {
            binding.rankingRightLayout.setOnClickListener {
                // The arrow stays selected after the click until the next bind resets it.
                binding.rankingRightSelectIcon.isSelected = true
                listener?.invoke(it)
            }
        } else {
            // Clearing the handler keeps a row rebound without a menu from firing a click handler
            // set by an earlier bind.
            binding.rankingRightLayout.setOnClickListener(null)
        }
    }

    var listener: ((View) -> Unit)? = null
}
