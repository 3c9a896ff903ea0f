/*
 * Binds one fan-ranking row from a BookReward onto a FanRankBinding for an Epoxy list. Ranks 1 to
 * 3 get a frame and a rank icon picked by rank, and higher ranks get a zero-padded number instead.
 * The level badge depends on both userVipLevel and userVipType.
 */
package app.framework.common.ui.bookdetail.topfans

import android.view.View
import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.ui.binding.FanRankBinding
import com.bumptech.glide.request.RequestOptions
import com.fingerread.app.R
import imageloader.ImageLoader
import app.model.BookReward

abstract class TopFansItemModel : ViewBindingEpoxyModelWithHolder<FanRankBinding>() {
    /**
     * Must be assigned before bind runs, since every line of bind reads it; reading it unset
     * throws UninitializedPropertyAccessException.
     */
    lateinit var bookReward: BookReward

    override fun FanRankBinding.bind() {
        // The img_user drawable shows while the avatar loads and stays if the load fails.
        ImageLoader.with(this.head)
            .load(bookReward.avatarUrl)
            .apply(RequestOptions().error(R.drawable.img_user).placeholder(R.drawable.img_user))
            .into(this.head)
        this.name.text = bookReward.name
        // The top three get an avatar frame and a rank icon, the rest a padded rank number
        avatar.visibility = if (bookReward.ranking <= 3) View.VISIBLE else View.INVISIBLE
        rank.visibility = if (bookReward.ranking <= 3) View.VISIBLE else View.INVISIBLE
        // INVISIBLE rather than GONE keeps each hidden view's space in the layout.
        rankNum.visibility = if (bookReward.ranking > 3) View.VISIBLE else View.INVISIBLE
        // A ranking of 0 or below also lands here, and the else branches then give it the
        // third-place frame and icon.
        if (bookReward.ranking < 4) {
            avatar.setImageResource(
                when (bookReward.ranking) {
                    1 -> R.drawable.head_fan_rank_one
                    2 -> R.drawable.head_fan_rank_two
                    else -> R.drawable.head_fan_rank_three
                }
            )
            rank.setImageResource(
                when (bookReward.ranking) {
                    1 -> R.drawable.icon_fan_rank_one
                    2 -> R.drawable.icon_fan_rank_two
                    else -> R.drawable.icon_fan_rank_three
                }
            )
        } else {
            // Pads to at least two digits, so rank 7 shows 07 while rank 12 stays 12.
            rankNum.text = String.format("%02d", (bookReward.ranking))
        }
        // The badge is shown only for userVipLevel 3 with userVipType 2 or 4. Every other
        // combination sets level to GONE, so a reused view does not keep a badge from an earlier
        // row.
        if (bookReward.userVipLevel == 3) {
            when (bookReward.userVipType) {
                2 -> {
                    level.visibility = View.VISIBLE
                    level.setImageResource(R.drawable.icon_user_level_month)
                }
                4 -> {
                    level.visibility = View.VISIBLE
                    level.setImageResource(R.drawable.ic_vip_inactive)
                }
                else -> level.visibility = View.GONE
            }
        } else {
            level.visibility = View.GONE
        }
    }
}
