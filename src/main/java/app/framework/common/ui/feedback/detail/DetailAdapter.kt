/*
 * Binds a feedback thread to a list in which each row is a FeedItem, and its itemType picks one of
 * three layouts: the original feed, an admin reply or a user reply. getDefItemViewType reads
 * itemType, onCreateDefViewHolder inflates the matching layout, and convert fills in the text, a
 * timestamp given in seconds, click listeners on four image slots and up to four images. The
 * adapter starts with an empty list, so data must be supplied before any row appears, and every
 * item must be a FeedItem.
 */
package app.framework.common.ui.feedback.detail

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.c0_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R
import feed.FeedItem
import imageloader.ImageLoader
import imageoptions.ImageOptions
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DetailAdapter : BaseQuickAdapter<Any, BaseViewHolder>(arrayListOf()) {

    override fun convert(helper: BaseViewHolder, item: Any) {
        // The cast smart-casts item to FeedItem so the branches below can test its subtypes; any
        // other item type throws ClassCastException here.
        item as FeedItem
        when {
            item is FeedItem.Feed -> {
                val feed = item.feed
                // Each branch turns its seconds-based time into milliseconds with * 1000L before
                // building a Date, e.g. 90 becomes 90,000 ms; the Long literal keeps the product
                // out of Int range.
                helper.setText(R.id.feedback_detail_content, feed.feedContent)
                    .setText(
                        R.id.feedback_detail_type,
                        mContext.resources.getStringArray(R.array.use_feed_items).let {
                            // Feed types are 1-based against the use_feed_items array, so type 1
                            // shows element 0, while type 0 (index -1) or a type past the array's
                            // end shows an empty string instead of throwing.
                            val index = feed.feedType - 1
                            if (it.size <= index || index < 0) "" else it[index]
                        }
                    )
                    .setText(
                        R.id.feedback_detail_time,
                        SimpleDateFormat(
                            mContext.getString(R.string.datetime_format_seconds),
                            Locale.getDefault()
                        ).format(Date(feed.feedTime * 1000L))
                    )
                    .setGone(R.id.feedback_detail_image_group, feed.feedImages.isNotEmpty())
                    .addOnClickListener(R.id.feedback_detail_image_1)
                    .addOnClickListener(R.id.feedback_detail_image_2)
                    .addOnClickListener(R.id.feedback_detail_image_3)
                    .addOnClickListener(R.id.feedback_detail_image_4)
                // With no images the image group has just been hidden, so the per-slot setup is
                // skipped; slots in a recycled row keep their old visibility, but they sit inside
                // the hidden group.
                if (feed.feedImages.isEmpty()) return
                val size = feed.feedImages.size
                // The four slots are filled in list order: with 2 images, slots 0 and 1 load while
                // slots 2 and 3 become invisible, and any image past the fourth is never shown.
                repeat(4) {
                    val view = when (it) {
                        0 -> helper.getView<ImageView>(R.id.feedback_detail_image_1)
                        1 -> helper.getView<ImageView>(R.id.feedback_detail_image_2)
                        2 -> helper.getView<ImageView>(R.id.feedback_detail_image_3)
                        3 -> helper.getView<ImageView>(R.id.feedback_detail_image_4)
                        else -> throw IllegalArgumentException("没有更多图片了")
                    }
                    if (it < size) {
                        view.visibility = View.VISIBLE
                        ImageLoader.fromContext(mContext)
                            .load(feed.feedImages[it])
                            .placeholder(R.drawable.placeholder_gray)
                            .transition(ImageOptions.defaults())
                            .into(view)
                    } else {
                        // INVISIBLE rather than GONE keeps the empty slot's space in the layout.
                        view.setVisibility(View.INVISIBLE)
                    }
                }
            }
            // Admin reply rows follow the feed branch, using admContent, time and replyImages, but
            // they have no type label.
            item is FeedItem.Reply -> {
                val reply = item.reply
                helper.setText(R.id.feedback_reply_content, reply.admContent)
                    .setText(
                        R.id.feedback_reply_time,
                        SimpleDateFormat(
                            mContext.getString(R.string.datetime_format_seconds),
                            Locale.getDefault()
                        ).format(Date(reply.time * 1000L))
                    )
                    .setGone(R.id.feedback_reply_image_group, reply.replyImages.isNotEmpty())
                    .addOnClickListener(R.id.feedback_reply_image_1)
                    .addOnClickListener(R.id.feedback_reply_image_2)
                    .addOnClickListener(R.id.feedback_reply_image_3)
                    .addOnClickListener(R.id.feedback_reply_image_4)
                if (reply.replyImages.isEmpty()) return
                val size = reply.replyImages.size
                repeat(4) {
                    val view = when (it) {
                        0 -> helper.getView<ImageView>(R.id.feedback_reply_image_1)
                        1 -> helper.getView<ImageView>(R.id.feedback_reply_image_2)
                        2 -> helper.getView<ImageView>(R.id.feedback_reply_image_3)
                        3 -> helper.getView<ImageView>(R.id.feedback_reply_image_4)
                        else -> throw IllegalArgumentException("没有更多图片了")
                    }
                    if (it < size) {
                        view.visibility = View.VISIBLE
                        ImageLoader.fromContext(mContext)
                            .load(reply.replyImages[it])
                            .placeholder(R.drawable.placeholder_gray)
                            .transition(ImageOptions.defaults())
                            .into(view)
                    } else {
                        view.setVisibility(View.INVISIBLE)
                    }
                }
            }
            // User reply rows add a nickname and an avatar to the feed branch's content, time and
            // images, and they also have no type label.
            item is FeedItem.UserReply -> {
                val feed = item.feed
                helper.setText(R.id.feedback_reply_user_content, feed.feedContent) // 反馈
                    .setText(R.id.feedback_reply_user_nick, feed.userNick)
                    .setText(
                        R.id.feedback_reply_user_time,
                        SimpleDateFormat(
                            mContext.getString(R.string.datetime_format_seconds),
                            Locale.getDefault()
                        ).format(Date(feed.feedTime * 1000L))
                    )
                    .setGone(R.id.feedback_reply_user_image_group, feed.feedImages.isNotEmpty())
                    .addOnClickListener(R.id.feedback_reply_user_image_1)
                    .addOnClickListener(R.id.feedback_reply_user_image_2)
                    .addOnClickListener(R.id.feedback_reply_user_image_3)
                    .addOnClickListener(R.id.feedback_reply_user_image_4)
                // The avatar is bound before the early return below, so it loads even when the row
                // has no images; img_user is passed as both the third and the fourth argument.
                c0_2.d(
                    ImageLoader.fromView(helper.itemView),
                    feed.userAvatar,
                    R.drawable.img_user,
                    R.drawable.img_user
                )
                    .transition(ImageOptions.defaults())
                    .into(helper.getView<ImageView>(R.id.feedback_reply_user_avatar))
                if (feed.feedImages.isEmpty()) return
                val size = feed.feedImages.size
                repeat(4) {
                    val view = when (it) {
                        0 -> helper.getView<ImageView>(R.id.feedback_reply_user_image_1)
                        1 -> helper.getView<ImageView>(R.id.feedback_reply_user_image_2)
                        2 -> helper.getView<ImageView>(R.id.feedback_reply_user_image_3)
                        3 -> helper.getView<ImageView>(R.id.feedback_reply_user_image_4)
                        else -> throw IllegalArgumentException("没有更多图片了")
                    }
                    if (it < size) {
                        view.visibility = View.VISIBLE
                        ImageLoader.fromContext(mContext)
                            .load(feed.feedImages[it])
                            .placeholder(R.drawable.placeholder_gray)
                            .transition(ImageOptions.defaults())
                            .into(view)
                    } else {
                        view.setVisibility(View.INVISIBLE)
                    }
                }
            }
        }
    }

    /**
     * The view type comes straight from each item's itemType, so it must be 1, 2 or 3 to match
     * onCreateDefViewHolder.
     */
    override fun getDefItemViewType(position: Int): Int =
        (mData[position] as FeedItem).itemType

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        when (viewType) {
            // Each layout must contain the view ids that convert sets for the items of that type;
            // any other viewType throws IllegalArgumentException.
            1 -> createBaseViewHolder(getItemView(R.layout.item_feed_detail_header, parent))
            2 -> createBaseViewHolder(getItemView(R.layout.item_feed_detail_reply, parent))
            3 -> createBaseViewHolder(getItemView(R.layout.item_feed_detail_user_reply, parent))
            else -> throw IllegalArgumentException("No such viewType of $viewType, Cannot create ViewHolder.")
        }

}
