/*
 * Displays one comment row: avatar, name, relative time, HTML content, like count and icon, tags,
 * and the first reply. The caller sets comment and index, optionally sets listener, then calls
 * bindData. The like and more buttons both call listener with the clicked view, the comment and
 * the index, so the receiver tells them apart by the view. A one-time layout listener decides
 * whether the fold arrow is shown.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestOptions
import com.fingerread.app.R
import app.model.Comment
import app.ui.binding.CommentItemBinding
import group.deny.app.util.TimeFormatUtils
import imageloader.ImageLoader
import util.DensityUtil
import android.view.LayoutInflater

class DetailCommentItem : FrameLayout {

    companion object {
        /**
         * These helpers let the callbacks in bindData reach the private binding.
         */
        fun setSelectedState(item: DetailCommentItem, selected: Boolean) {
            item.binding.arrow.isSelected = selected
        }
        fun getBindingFor(item: DetailCommentItem) = item.binding
    }

    constructor(context: Context) : super(context, null, 0)

    /**
     * index is passed back through listener so the receiver knows which row was tapped.
     */
    var index = 0
    var listener: ((View, Comment, Int) -> Unit)? = null
    lateinit var comment: Comment

    private val binding: CommentItemBinding by lazy {
        LayoutInflater.from(context).inflate(R.layout.item_book_detail_comment, this, false).also {
            addView(it)
        }.let { CommentItemBinding.bind(it) }
    }

    fun bindData() {
        // While the avatar loads, and if loading fails, the default user image is shown.
        ImageLoader.load(binding.avatar).load(comment.userAvatar).apply(RequestOptions().error(R.drawable.img_user).placeholder(R.drawable.img_user)).into(binding.avatar)
        // A liked comment always shows at least one like
        val likenum2Show = if (comment.isLiked()) {
            Math.max(comment.voteNum, 1)
        } else comment.voteNum
        val drawable = ContextCompat.getDrawable(context, if (comment.isLiked()) R.drawable.ic_comment_liked else R.drawable.ic_comment_unlike)?.apply {
            // setCompoundDrawables does not size drawables itself, so bounds must be set here or
            // the icon is not drawn.
            setBounds(0, 0, this.minimumWidth, this.minimumHeight)
        }
        binding.likeNum.setCompoundDrawables(drawable, null, null, null)
        // The gap between icon and text is added only when a number is shown.
        binding.likeNum.compoundDrawablePadding =
            if (likenum2Show > 0) DensityUtil.dpToPx(2f).toInt() else 0
        // The like view also looks selected while comment.voting is true.
        binding.likeNum.isSelected = comment.isLiked() || comment.voting
        binding.name.text =
            if (comment.userNick.isNotBlank()) comment.userNick else context.getString(R.string.app_default_user_name)
        binding.time.text =
            TimeFormatUtils.formatRelativeTime(context, comment.commentTimeSeconds.toLong() * 1000)
        binding.content.text = android.text.Html.fromHtml(comment.commentContent)
        binding.likeNum.text = if (likenum2Show > 0) "$likenum2Show" else ""
        binding.topTag.visibility = if (comment.commentTop == 1) VISIBLE else GONE
        binding.author.visibility = if (comment.isAuthor) VISIBLE else GONE
        binding.replay.visibility = if (comment.reply.isNullOrEmpty()) GONE else VISIBLE
        binding.likeNum.setOnClickListener { listener?.invoke(it, comment, index) }
        binding.more.setOnClickListener { listener?.invoke(it, comment, index) }
        // Only the first reply is shown. When there are no replies, these views keep their old
        // text but the reply block is hidden above.
        comment.reply?.takeIf { it.isNotEmpty() }
            ?.let { it.getOrNull(0) }?.let { reply ->
                binding.replayUserName.text = context.getString(R.string.detail_comment_author_reply)
                binding.replayContent.text = reply.commentContent
                binding.replayTime.text =
                    TimeFormatUtils.formatRelativeTime(context, reply.commentTimeSeconds.toLong() * 1000L)
                binding.replayAuthorIcon.visibility = if (reply.isAuthor) VISIBLE else GONE
            }
        binding.content.setFoldListener { setSelectedState(this, it) }
        // Once the content is laid out, show the arrow only for texts longer than three lines
        binding.content.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // A line count of 0 means the text is not laid out yet, so the listener stays
                // registered until a pass where the text has lines. Each bindData call adds a new
                // listener.
                if (getBindingFor(this@DetailCommentItem).content.lineCount > 0) {
                    getBindingFor(this@DetailCommentItem).arrow.apply {
                        // For example, 4 lines shows the arrow and 3 lines hides it. The listener
                        // then removes itself, so later layouts do not re-check.
                        visibility = if (getBindingFor(this@DetailCommentItem).content.lineCount > 3) VISIBLE else GONE
                    }
                    getBindingFor(this@DetailCommentItem).content.viewTreeObserver.removeOnGlobalLayoutListener(
                        this
                    )
                }
            }
        })
    }

}
