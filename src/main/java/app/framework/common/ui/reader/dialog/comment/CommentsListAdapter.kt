/*
 * Fills one item_comment_layout row from a Comment each time the list binds it. It loads the
 * avatar, works out the like count to show, picks the like icon, fills the name, relative time and
 * HTML content, sets the tag visibility and picks the VIP badge images. Taps on the like count and
 * the more button are only registered here, so they reach the child-click listener the adapter's
 * owner installs.
 */
package app.framework.common.ui.reader.dialog.comment

import android.text.Html
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R
import imageloader.ImageLoader
import de.hdodenhof.circleimageview.CircleImageView
import util.DensityUtil
import app.model.Comment

class CommentsListAdapter : BaseQuickAdapter<Comment, BaseViewHolder>(
    R.layout.item_comment_layout
) {
    override fun convert(helper: BaseViewHolder, comment: Comment) {

        val avatarView = helper.getView<CircleImageView>(R.id.comment_item_avatar)
        // The user image is shown while loading and also when the load fails.
        ImageLoader.with(mContext).load(comment.userAvatar)
            .apply(
                RequestOptions.placeholderOf(R.drawable.img_user)
                    .error(R.drawable.img_user)
            )
            .into(avatarView)

        val commentLike = helper.getView<AppCompatTextView>(R.id.comment_item_like_num)

        // A liked comment always shows at least 1: voteNum 0 with isLiked() true displays "1",
        // while an unliked count of 0 or less shows no number.
        var likeNum = comment.voteNum
        if (comment.isLiked()) {
            if (likeNum < 1) {
                likeNum = 1
            }
        }

        val drawable = ContextCompat.getDrawable(
            mContext,
            if (comment.isLiked()) R.drawable.ic_comment_liked else R.drawable.ic_comment_unlike
        )
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
        // minimum size first; a null drawable leaves the view without an icon.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        commentLike.setCompoundDrawables(drawable, null, null, null)
        commentLike.compoundDrawablePadding =
            if (likeNum <= 0) 0 else DensityUtil.dpToPx(2f).toInt()
        commentLike.isSelected = comment.isLiked()

        // The stored time is in seconds, and multiplying by a Long literal gives a Long count of
        // milliseconds. setGone shows the top tag only when commentTop is 1 and the author tag
        // only when isAuthor is true.
        helper.setText(R.id.comment_item_name, comment.userNick)
            .setText(
                R.id.comment_item_time,
                group.deny.app.util.TimeFormatUtils.formatRelativeTime(mContext, comment.commentTimeSeconds * 1000L)
            )
            .addOnClickListener(R.id.comment_item_like_num)
            .addOnClickListener(R.id.comment_more)
            .setGone(R.id.comment_item_top_tag, comment.commentTop == 1)
            .setText(R.id.comment_item_content, Html.fromHtml(comment.commentContent))
            .setText(
                R.id.comment_item_like_num, if (likeNum <= 0) "" else likeNum.toString()
            )
            .setGone(R.id.comment_item_author, comment.isAuthor)

        // Badges appear only for level 3 with type 2 or 4. Every other case makes the avatar badge
        // invisible but keeps its space, and removes user_level_iv, so a recycled row never keeps
        // an earlier badge.
        if (comment.userVipLevel == 3) {
            when (comment.userVipType) {
                2 -> {
                    helper.setVisible(R.id.comment_item_avatar_level, true)
                        .setGone(R.id.user_level_iv, true)
                        .setImageResource(
                            R.id.comment_item_avatar_level,
                            R.drawable.ic_mine_vip_monthly
                        )
                        .setImageResource(
                            R.id.user_level_iv,
                            R.drawable.icon_user_level_month
                        )

                }

                4 -> {
                    helper.setVisible(R.id.comment_item_avatar_level, true)
                        .setGone(R.id.user_level_iv, true)
                        .setImageResource(
                            R.id.comment_item_avatar_level,
                            R.drawable.ic_mine_vip_yearly
                        ).setImageResource(R.id.user_level_iv, R.drawable.ic_vip_inactive)
                }

                else -> {
                    helper.setVisible(R.id.comment_item_avatar_level, false)
                        .setGone(R.id.user_level_iv, false)
                }
            }
        } else {
            helper.setVisible(R.id.comment_item_avatar_level, false)
                .setGone(R.id.user_level_iv, false)
        }
    }
}
