/*
 * Binds one CostBook to each row of the subscription record list: cover, title, unlock time, what
 * was unlocked and what it cost. The adapter starts empty, and the fragment fills it with
 * setNewData or addData. The detail view is registered as a child click target, so taps on it
 * reach the fragment's child-click listener and not the row listener.
 */
package app.framework.common.ui.subscribe.record

import android.widget.ImageView
import app.model.CostBook
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R
import imageloader.ImageLoader
import imageoptions.ImageOptions
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SubscribeRecordAdapter : BaseQuickAdapter<CostBook, BaseViewHolder>(R.layout.item_subscribe_record, mutableListOf()) {

    override fun convert(helper: BaseViewHolder, item: CostBook) {
        // errorHolder is built from placeHolder, so it carries both the loading placeholder and
        // the error cover.
        val placeHolder = RequestOptions().placeholder(R.drawable.place_holder_cover) as RequestOptions
        val errorHolder = placeHolder.error(R.drawable.default_cover) as RequestOptions
        // A missing vertical cover is passed as an empty string rather than null.
        ImageLoader.with(mContext)
                .load(item.bookCover?.vert ?: "")
                .apply(RequestOptions().centerCrop())
                .apply(errorHolder)
                .transition(ImageOptions.defaultTransition())
                .into(helper.getView<ImageView>(R.id.item_subscribe_record_cover))
        // The flag passed to setGone means "visible", so the detail link is hidden for whole-book
        // unlocks and shown only for chapter unlocks.
        if (item.entireSubscription) {
            helper.setGone(R.id.item_subscribe_record_detail, false)
        } else {
            helper.setGone(R.id.item_subscribe_record_detail, true)
        }
        // For chapter unlocks the chapter hint is formatted with costNum, so a costNum of 3 fills
        // the hint's placeholder with 3.
        val chapters = if (item.entireSubscription) mContext.getString(R.string.subscribe_book_hint) else {
            mContext.getString(R.string.subscribe_chapter_hint).format(item.costNum)
        }
        // coin 30 with premium 0 gives "30 " plus the coins label, and coin 0 with premium 5 gives
        // "5 " plus the vouchers label. When both are positive, the coin text is followed by
        // payment_remark formatted with premium, and when both are 0 the text is empty.
        val amount = StringBuilder().apply {
            if (item.coin > 0) {
                append("${item.coin} ${mContext.getString(R.string.account_center_header_coins)}")
            }
            append(if (item.premium > 0 && item.coin > 0) mContext.getString(R.string.payment_remark).format(item.premium)
            else if (item.premium > 0) "${item.premium} ${mContext.getString(R.string.account_center_header_vouchers)}"
            else "")
        }.toString()

        // costTime is in seconds
        val subsTime = SimpleDateFormat(mContext.getString(R.string.datetime_format_seconds), Locale.getDefault()).format(Date(item.costTime * 1000L))
        // The detail link's click listener is registered on every bind, so recycled rows keep it.
        helper.setText(R.id.item_subscribe_record_title, item.bookName)
                .addOnClickListener(R.id.item_subscribe_record_detail)
                .setText(R.id.item_subscribe_record_time, subsTime)
                .setText(R.id.item_subscribe_unlocked_chapter, chapters)
                .setText(R.id.item_subscribe_record_count, amount)
    }
}
