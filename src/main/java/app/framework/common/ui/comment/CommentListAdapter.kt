/*
 * Binds each Comment into an item_book_detail_comment row. The row shows the avatar, name,
 * relative time, content, like count and state, the top and author tags, and at most one reply
 * preview. Taps on the like count and the more button are registered as child clicks through
 * BaseQuickAdapter, so they go to the adapter's item-child click listener.
 */
package app.framework.common.ui.comment

import android.text.Html
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.framework.common.MultiActionListener
import app.framework.common.ui.bookdetail.FolderTextView
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R
import util.DensityUtil
import group.deny.app.util.TimeFormatUtils
import app.model.Comment
import imageloader.ImageLoader

class CommentListAdapter : BaseQuickAdapter<Comment, BaseViewHolder>(R.layout.item_book_detail_comment) {

    override fun convert(helper: BaseViewHolder, comment: Comment) {
        val context = helper.itemView.context
        val replies = comment.reply

        val head = helper.getView<ImageView>(R.id.comment_item_avatar)
        ImageLoader.with(head.context).load(comment.userAvatar).apply(RequestOptions()
            .error(R.drawable.img_user).placeholder(R.drawable.img_user)).into(head)

        val like = helper.getView<AppCompatTextView>(R.id.comment_item_like_num)
        var likeNum = comment.voteNum
        // A liked comment shows at least 1, so a liked comment with voteNum 0 displays 1.
        if (comment.isLiked() && likeNum < 1) {
            likeNum = 1
        }
        //点赞drawable
        val likeDrawable = ContextCompat.getDrawable(mContext,
            if (comment.isLiked()) R.drawable.ic_comment_liked else R.drawable.ic_comment_unlike)
        // setCompoundDrawables draws nothing without bounds, so they are set here to the
        // drawable's minimum size.
        likeDrawable?.setBounds(0, 0, likeDrawable.minimumWidth, likeDrawable.minimumHeight)
        like.setCompoundDrawables(likeDrawable, null, null, null)
        // drawable 和数字的间距
        like.compoundDrawablePadding =
            if (likeNum <= 0) 0 else DensityUtil.dpToPx(2f).toInt()
        // Selected when the comment is liked or when voting is true.
        like.isSelected = (comment.isLiked() || comment.voting)

        var name = comment.userNick
        // A nickname that is empty or only whitespace falls back to app_default_user_name.
        if (name.isBlank()) {
            name = mContext.getString(R.string.app_default_user_name)
        }

        // commentTimeSeconds is converted to milliseconds, and the 1000L keeps the product a Long
        // so it cannot overflow Int. With BaseQuickAdapter's setGone, true shows the view, so the
        // top tag appears only when commentTop is 1.
        helper.setText(R.id.comment_item_name, name)
            .setText(R.id.comment_item_time,
                TimeFormatUtils.formatRelativeTime(context, comment.commentTimeSeconds * 1000L))
            .setGone(R.id.comment_item_top_tag, comment.commentTop==1)
            .addOnClickListener(R.id.comment_item_like_num)
            .addOnClickListener(R.id.comment_more)
            .setText(R.id.comment_item_content, Html.fromHtml(comment.commentContent))
            .setText(R.id.comment_item_like_num,
                if (likeNum <= 0) "" else likeNum.toString())
            .setGone(R.id.comment_item_author, comment.isAuthor)

        // comment_item_content is filled as text above and fetched again here as a FolderTextView,
        // so the layout must declare it with that type.
        val folderTextView = helper.getView<FolderTextView>(R.id.comment_item_content)
        val foldTextArrowView = helper.getView<ImageView>(R.id.book_detail_desc_arrow)
        folderTextView.setFoldListener(MultiActionListener(foldTextArrowView, 1))
        folderTextView.viewTreeObserver.addOnGlobalLayoutListener(
            FolderArrowLayoutListener(folderTextView, foldTextArrowView))

        // A null reply list counts as no reply, the same as an empty one.
        val isReplyExist = replies?.isNotEmpty() ?: false
        helper.setGone(R.id.comment_item_replay, isReplyExist)
        if (isReplyExist) {
            // Only the first reply is shown. The !! holds because isReplyExist is true only for a
            // non-null, non-empty list.
            val replyItem = replies!![0]
            // The reply header is a fixed string resource, not the replier's nickname.
            helper.setText(R.id.comment_item_replay_user_name,
                mContext.getString(R.string.detail_comment_author_reply))
                .setText(R.id.comment_item_replay_content, replyItem.commentContent)
                .setText(R.id.comment_item_replay_time,
                    TimeFormatUtils.formatRelativeTime(context, replyItem.commentTimeSeconds * 1000L))
                .setGone(R.id.comment_item_replay_author_iv, replyItem.isAuthor)
        }
    }
}
