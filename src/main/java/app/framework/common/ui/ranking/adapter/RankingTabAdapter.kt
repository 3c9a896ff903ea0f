/*
 * Binds the ranking tab rows. The row whose bindingAdapterPosition equals selectedPosition gets
 * the accent text colour, the selected background, the active icon and the gray placeholder, and
 * every other row is muted with the white placeholder.
 */
package app.framework.common.ui.ranking.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R
import com.elritix.domain.model.RankingTab
import imageloader.ImageLoader
import imageoptions.ImageOptions
import util.dpToPxTruncated

class RankingTabAdapter : BaseQuickAdapter<RankingTab, BaseViewHolder>(
    R.layout.ranking_item_left_tab, mutableListOf()
) {

    /**
     * The default 0 highlights the first tab. convert reads this value at bind time, so a change
     * shows only on rows that are rebound afterwards.
     */
    var selectedPosition: Int = 0

    override fun convert(helper: BaseViewHolder, item: RankingTab) {
        // Only the first tab gets the extra 2dp top padding. All other rows use 0dp.
        if (helper.bindingAdapterPosition == 0) {
            helper.itemView.setPadding(
                dpToPxTruncated(4), dpToPxTruncated(2), dpToPxTruncated(4),
                dpToPxTruncated(0)
            )
        } else {
            helper.itemView.setPadding(
                dpToPxTruncated(4), dpToPxTruncated(0), dpToPxTruncated(4),
                dpToPxTruncated(0)
            )
        }
        // setText returns the same helper, so the colour and background calls in this chain apply
        // to this row. The selection test is repeated for each attribute.
        helper.setText(
            R.id.ranking_item_tab_tv, item.rankTypeTitle
        ).setTextColor(
            R.id.ranking_item_tab_tv,
            if (selectedPosition == helper.bindingAdapterPosition) ContextCompat.getColor(mContext, R.color.colorAccent) else ContextCompat.getColor(mContext, R.color.color_A6A1A1)
        ).itemView.setBackgroundResource(if (selectedPosition == helper.bindingAdapterPosition) R.drawable.bg_ranking_tab_select else R.color.color_BFF2F2F2)
        // The placeholder is chosen by the same selection test, so a selected row shows the gray
        // default icon while its active icon loads.
        ImageLoader.with(mContext).load(if (selectedPosition == helper.bindingAdapterPosition) item.iconUrlActive else item.iconUrl).placeholder(
            if (selectedPosition == helper.bindingAdapterPosition) R.drawable.ic_rank_tab_default_gray else
                R.drawable.ic_rank_tab_default_white
        ).transition(
            ImageOptions.defaults()
        ).into(
            helper.getView<ImageView>(R.id.ranking_item_tab_iv)
        )
    }
}
