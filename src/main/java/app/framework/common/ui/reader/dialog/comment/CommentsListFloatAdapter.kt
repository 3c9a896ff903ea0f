/*
 * Binds Comment items into item_comment_float_layout rows, and refreshes only the like state when
 * a partial update arrives. convert does the full bind: it chooses the arrow side by comparing
 * userId with RepositoryProvider.getUserCount(), loads the avatar, sets the like count, icon and
 * color, and fills the getTimeDifference age and the HTML content. convertPayloads repeats only
 * the like part for payload 1, so a caller can notify one position with that payload after a like
 * changes without reloading the avatar. Both like drawables are created lazily and shared by all
 * rows.
 */
package app.framework.common.ui.reader.dialog.comment

import android.graphics.Color
import android.text.Html
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.framework.common.injection.RepositoryProvider
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R
import imageloader.ImageLoader
import de.hdodenhof.circleimageview.CircleImageView
import util.DensityUtil
import app.model.Comment

class CommentsListFloatAdapter : BaseQuickAdapter<Comment, BaseViewHolder>(
    R.layout.item_comment_float_layout
) {
    /**
     * Created on first use from mContext and then reused for every row; because one instance is
     * shared, its bounds are set again before each use.
     */
    private val voteLike by lazy {
        ContextCompat.getDrawable(
            mContext,
            R.drawable.ic_comment_liked
        )
    }

    private val voteUnLike by lazy {
        ContextCompat.getDrawable(
            mContext,
            R.drawable.ic_comment_unlike
        )
    }

    override fun convert(helper: BaseViewHolder, comment: Comment) {
        helper.addOnClickListener(R.id.comment_root)
        helper.addOnClickListener(R.id.comment_item_comment)
        val avatarView = helper.getView<CircleImageView>(R.id.comment_item_avatar)
        helper.setBackgroundRes(
            R.id.comment_item_comment,
            R.drawable.bg_solid_2b2b2d_10
        )
        // Exactly one arrow shows: the left one when userId differs from getUserCount(), the right
        // one when they match.
        helper.setGone(R.id.comment_item_left_arrow, comment.userId != RepositoryProvider.getUserCount())
            .setGone(R.id.comment_item_right_arrow, comment.userId == RepositoryProvider.getUserCount())

        ImageLoader.with(mContext).load(comment.userAvatar)
            .apply(
                RequestOptions.placeholderOf(R.drawable.img_user)
                    .error(R.drawable.img_user)
            )
            .into(avatarView)
        val commentLike = helper.getView<AppCompatTextView>(R.id.comment_item_like_num)
        // Same rule as in convertPayloads: a liked comment with voteNum 0 shows 1, and a count of
        // 0 or less shows no text and gets no icon padding.
        var likeNum = comment.voteNum
        if (comment.isLiked()) {
            if (likeNum < 1) {
                likeNum = 1
            }
        }

        val drawable = if (comment.isLiked()) voteLike else voteUnLike
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        commentLike.setCompoundDrawables(drawable, null, null, null)
        commentLike.compoundDrawablePadding =
            if (likeNum <= 0) 0 else DensityUtil.dpToPx(2f).toInt()

        helper.setText(R.id.comment_item_name, comment.userNick)
            .setText(
                R.id.comment_item_time,
                getTimeDifference(comment.commentTimeSeconds * 1000L)
            )
            .addOnClickListener(R.id.comment_item_like_num)
            .addOnClickListener(R.id.comment_more)
            .setText(R.id.comment_item_content, Html.fromHtml(comment.commentContent))
            .setText(
                R.id.comment_item_like_num, if (likeNum <= 0) "" else likeNum.toString()
            )
        // The color follows isLiked() and is set on every bind, so a recycled row never keeps the
        // other state's color.
        helper.setTextColor(R.id.comment_item_like_num, Color.parseColor(if (comment.isLiked()) "#3265BB" else "#A3A1A6"))

    }

    /**
     * Payloads are checked in order; only an Int equal to 1 is acted on, and all others are
     * skipped. The return inside forEach returns from convertPayloads itself, so a null item ends
     * the whole pass.
     */
    override fun convertPayloads(helper: BaseViewHolder, item: Comment?, payloads: MutableList<Any>) {
        payloads.forEach {
            if (it is Int) {
                when (it) {
                    1 -> {
                        if (item == null) {
                            return
                        }
                        val commentLike = helper.getView<AppCompatTextView>(R.id.comment_item_like_num)
                        val likeNum = when {
                            item.isLiked() && item.voteNum < 1 -> 1
                            else -> item.voteNum
                        }
                        val drawable = if (item.isLiked()) voteLike else voteUnLike
                        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        commentLike.setCompoundDrawables(drawable, null, null, null)
                        commentLike.compoundDrawablePadding =
                            if (likeNum <= 0) 0 else DensityUtil.dpToPx(2f).toInt()
                        helper.setText(R.id.comment_item_like_num, if (likeNum <= 0) "" else likeNum.toString())
                        helper.setTextColor(R.id.comment_item_like_num, Color.parseColor(if (item.isLiked()) "#3265BB" else "#A3A1A6"))
                    }
                }
            }
        }
    }

    /**
     * Turns an epoch-millisecond time into a rough English age, using integer division at each
     * step and no singular forms. Example: 5,400 s gives 90 minutes, then 1 hour, so "1 hours
     * ago"; 20 days gives "2 weeks ago"; 400 days gives 13 months, then "1 years ago".
     */
    private fun getTimeDifference(timeStamp: Long): String {
        val currentTime = System.currentTimeMillis()
        val differenceInSeconds = (currentTime - timeStamp) / 1000

        // This also covers a timestamp ahead of the device clock, since the negative difference is
        // below 60.
        if (differenceInSeconds < 60) return "Latest"

        val differenceInMinutes = differenceInSeconds / 60
        if (differenceInMinutes < 60) return "$differenceInMinutes minutes ago"

        val differenceInHours = differenceInMinutes / 60
        if (differenceInHours < 24) return "$differenceInHours hours ago"

        val differenceInDays = differenceInHours / 24
        if (differenceInDays < 7) return "$differenceInDays days ago"

        // Days 7 to 29 become 1 to 4 weeks; months are counted in fixed 30-day blocks.
        if (differenceInDays < 30) {
            val weeks = differenceInDays / 7
            return "$weeks weeks ago"
        }

        val differenceInMonths = differenceInDays / 30
        if (differenceInMonths < 12) return "$differenceInMonths months ago"

        val years = differenceInMonths / 12
        return "$years years ago"
    }

}
