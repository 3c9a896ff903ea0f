/*
 * Binds each gift-wall row from a BookReward: it loads the avatar with a user placeholder for
 * loading and failure, then sets the name, a relative reward time and a tag-parsed description
 * whose links respond to taps.
 */
package app.framework.common.ui.gift.giftwall

import android.text.method.LinkMovementMethod
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R
import group.deny.app.util.TagTextParser
import group.deny.app.util.TimeFormatUtils
import imageloader.ImageLoader
import app.model.BookReward

class GiftWallAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_giftwall_detail) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items are typed Any, but any non-BookReward item throws ClassCastException here.
        val data = item as BookReward
        ImageLoader.with(mContext)
            .load(data.avatarUrl)
            .apply(RequestOptions.placeholderOf(R.drawable.img_user).error(R.drawable.img_user))
            .into(holder.getView<ImageView>(R.id.user_head))
        holder.setText(R.id.user_name, data.name)

        // Multiplying by 1000L makes the product a Long, so 90 becomes 90000 with no Int overflow
        // for large values.
        holder.setText(
            R.id.reward_time,
            TimeFormatUtils.formatRelativeTime(mContext, data.costTime * 1000L),
        )

        val tagParser = TagTextParser(data.prizeDesc)
        tagParser.parseTags()
        holder.getView<TextView>(R.id.reward_desc).run {
            // Without this, clickable spans in the built text would not react to taps.
            movementMethod = LinkMovementMethod.getInstance()
            text = TagTextParser.buildSpannable(tagParser, mContext)
        }
    }
}
