/*
 * Binds UserFeed items to item_user_feed_back rows. Each row shows the nickname, the formatted
 * time, the content, the count, a type label, a circle-cropped avatar and up to four images. All
 * four image slots are hidden first, and loadImage shows only the ones that have a URL, so a
 * recycled row keeps no images from its previous item. Clicks on the four image slots are
 * registered as child clicks for the adapter's owner to handle.
 */
package app.framework.common.ui.feedback.user

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R

import imageloader.ImageLoader

import imageoptions.ImageOptions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import app.model.UserFeed

class UserFeedBackAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_user_feed_back) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Any item that is not a UserFeed throws ClassCastException here.
        item as UserFeed

        holder.setText(R.id.user_feed_nick, item.userNick)
            .setText(
                R.id.user_feed_time,
                SimpleDateFormat(
                    mContext.getString(R.string.datetime_format_seconds),
                    Locale.getDefault()
                ).format(
                    Date(item.feedTime * 1000L)
                )
            )
            .setText(R.id.user_feed_content, item.feedContent)
            .setText(R.id.user_feed_back_num, item.feedCount.toString())
            .setText(
                R.id.user_feed_back_type,
                mContext.resources.getStringArray(R.array.use_feed_items)
                    .getOrElse(item.feedType - 1) { "" })
            .setVisible(R.id.user_feed_img_one, false)
            .setVisible(R.id.user_feed_img_two, false)
            .setVisible(R.id.user_feed_img_three, false)
            .setVisible(R.id.user_feed_img_four, false)
            .setGone(R.id.user_feed_tips, item.isTop)
            .addOnClickListener(R.id.user_feed_img_one)
            .addOnClickListener(R.id.user_feed_img_two)
            .addOnClickListener(R.id.user_feed_img_three)
            .addOnClickListener(R.id.user_feed_img_four)
        // The red span runs from index 2 to length-1, exclusive, leaving the first two characters
        // and the last one uncolored. The string needs at least 3 characters for a valid range.
        SpannableString(mContext.getString(R.string.tips_new_feed_back)).apply {
            setSpan(
                ForegroundColorSpan(
                    Color.parseColor("#CE0000")
                ), 2, length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }.let {
            holder.setText(R.id.user_feed_tips, it)
        }

        ImageLoader.with(mContext).load(item.userAvatar).apply(
            RequestOptions.placeholderOf(R.drawable.img_user).error(R.drawable.img_user).circleCrop().dontAnimate()
        ).into(holder.getView<ImageView>(R.id.user_feed_avatar))

        val imgUrls = item.feedImages
        if (imgUrls.isNullOrEmpty()) {
            holder.setGone(R.id.img_group, false)
        } else {
            holder.setGone(R.id.img_group, true)
            // Only the first four URLs get a slot, and any further entries are ignored.
            imgUrls.forEachIndexed { index, url ->
                when (index) {
                    0 -> loadImage(holder.getView(R.id.user_feed_img_one), url)
                    1 -> loadImage(holder.getView(R.id.user_feed_img_two), url)
                    2 -> loadImage(holder.getView(R.id.user_feed_img_three), url)
                    3 -> loadImage(holder.getView(R.id.user_feed_img_four), url)
                }
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // Gives 0 when there is no item, or when the item has no id.
        return (getItem(position) as UserFeed?)?.id?.toLong() ?: 0L
    }

    companion object {
        @JvmStatic
        fun loadImage(view: AppCompatImageView, url: String) {
            // This makes visible again a slot that convert hid before binding.
            view.visibility = View.VISIBLE
            ImageLoader.with(view).load(url).transition(ImageOptions.defaultOptions()).into(view)

        }
    }
}
