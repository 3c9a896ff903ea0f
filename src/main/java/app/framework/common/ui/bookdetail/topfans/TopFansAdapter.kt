/*
 * Binds one BookReward per fan-ranking row: avatar and name, then the rank as medal drawables for
 * ranks below 4 or as zero-padded digits otherwise, then a VIP badge for level-3 users of type 2
 * or 4. Each view's visibility is set on every bind, so a recycled row never keeps an earlier
 * row's rank or badge.
 */
package app.framework.common.ui.bookdetail.topfans

import android.widget.ImageView
import app.model.BookReward
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R
import imageloader.ImageLoader

class TopFansAdapter : BaseQuickAdapter<BookReward, BaseViewHolder>(R.layout.item_fan_ranks) {
    override fun convert(helper: BaseViewHolder, bookReward: BookReward) {
        // The placeholder and the error image are both img_user.
        ImageLoader.withContext(mContext).load(bookReward.avatarUrl)
            .apply(RequestOptions.placeholderOf(R.drawable.img_user).error(R.drawable.img_user))
            .into(helper.getView(R.id.fan_user_head) as ImageView)
        helper.setText(R.id.fan_user_name, bookReward.name)

        val rank = bookReward.ranking
        helper.setVisible(R.id.fan_user_rank, rank < 4)
        helper.setVisible(R.id.fan_user_rank_num, rank > 3)

        // Any rank below 4, including 0 or negative values, takes this branch; only 1 and 2 get
        // their own drawables, and everything else uses the third-place ones.
        if (rank < 4) {
            helper.setVisible(R.id.fan_user_avatar, true)
            helper.setVisible(R.id.fan_user_rank_num, false)
            helper.setVisible(R.id.fan_user_rank, true)

            helper.setImageResource(
                R.id.fan_user_avatar,
                when (rank) {
                    1 -> R.drawable.head_fan_rank_one
                    2 -> R.drawable.head_fan_rank_two
                    else -> R.drawable.head_fan_rank_three
                }
            )

            helper.setImageResource(
                R.id.fan_user_rank,
                when (rank) {
                    1 -> R.drawable.icon_fan_rank_one
                    2 -> R.drawable.icon_fan_rank_two
                    else -> R.drawable.icon_fan_rank_three
                }
            )
        } else {
            helper.setVisible(R.id.fan_user_avatar, false)
            helper.setVisible(R.id.fan_user_rank_num, true)
            helper.setVisible(R.id.fan_user_rank, false)
            // 格式化排行榜
            val fanUserRank = String.format("%02d", rank)
            helper.setText(R.id.fan_user_rank_num, fanUserRank)
        }

        // Other levels, and level 3 with types other than 2 or 4, hide the badge.
        if (bookReward.userVipLevel == 3) {
            when (bookReward.userVipType) {
                //月度Vip
                2 -> {
                    helper.setVisible(R.id.fan_user_level, true)
                        .setImageResource(R.id.fan_user_level, R.drawable.icon_user_level_month)
                }
                4 -> {
                    helper.setVisible(R.id.fan_user_level, true)
                        .setImageResource(R.id.fan_user_level, R.drawable.ic_vip_inactive)
                }
                else -> helper.setVisible(R.id.fan_user_level, false)
            }
        } else {
            helper.setVisible(R.id.fan_user_level, false)
        }
    }
}
