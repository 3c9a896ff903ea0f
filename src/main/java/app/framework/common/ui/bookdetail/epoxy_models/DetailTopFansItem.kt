/*
 * Shows up to three top-fan avatars and a gift count from a RewardTopThree, and sends taps on the
 * card to a callback. Callers assign rewardTopThree and then call bindView. The layout is inflated
 * on first access to the binding. All three avatars are hidden first and then shown one per list
 * entry, so a list of two leaves the third hidden.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.request.RequestOptions
import com.fingerread.app.R
import imageloader.ImageLoader
import app.model.RewardTopThree
import app.ui.binding.BookFansBinding

class DetailTopFansItem @JvmOverloads constructor(context: Context) : FrameLayout(context, null, DEFAULT_STYLE) {

    var listenerLookTopFans: (() -> Unit)? = null

    /**
     * Must be assigned before bindView, or reading it throws.
     */
    lateinit var rewardTopThree: RewardTopThree
    private val binding: BookFansBinding by lazy {
        LayoutInflater.from(context).inflate(R.layout.book_detail_item_top_fans, this, false).also { addView(it) }.let {
            BookFansBinding.bind(it)
        }
    }

    fun bindView() {
        binding.apply {
            // ：图片默认隐藏，有几个显示几个
            userHead1.visibility = View.GONE
            userHead2.visibility = View.GONE
            userHead3.visibility = View.GONE
            rewardTopThree.list.forEachIndexed { index, rewardTopThreeItem ->
                when (index) {
                    0 -> userHead1.visibility = View.VISIBLE
                    1 -> userHead2.visibility = View.VISIBLE
                    2 -> userHead3.visibility = View.VISIBLE
                }
                // Each avatar loads from its URL, with the default user image as both placeholder
                // and error image.
                ImageLoader.with(this@DetailTopFansItem).load(rewardTopThreeItem.avatarUrl)
                    .apply(
                        RequestOptions.placeholderOf(R.drawable.img_user)
                            .error(R.drawable.img_user)
                    )
                    .into(
                        when (index) {
                            // Any index past 2 falls to the else branch and also loads into
                            // userHead3, so with more than three entries the last request targets
                            // that view.
                            0 -> userHead1
                            1 -> userHead2
                            else -> userHead3
                        }
                    )
            }
            // rewardNum picks the wording: above 1 uses the plural string, and 1 or less uses the
            // singular one. Either way, fuzzyRewardNum fills the format.
            sendNum.text = if (rewardTopThree.rewardNum > 1) context.getString(R.string.gifts_received).format(rewardTopThree.fuzzyRewardNum) else context.getString(R.string.gift_received).format(rewardTopThree.fuzzyRewardNum)

            binding.root.setOnClickListener {
                listenerLookTopFans?.invoke()
            }
        }
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
