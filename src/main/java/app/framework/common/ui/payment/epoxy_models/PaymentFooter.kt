/*
 * A FrameLayout that shows purchase help tips. bindContent inflates the tips layout on first use
 * and fills four fixed strings. It then turns the help line into tagged text whose tag click opens
 * the feedback screen.
 */
package app.framework.common.ui.payment.epoxy_models

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.framework.common.ui.help.FeedBackActivity
import com.fingerread.app.R
import app.ui.binding.GpSkuTipBinding
import group.deny.app.util.TagTextParser
import touch.DispatchingTouchListener
import widget.TextViewTouchHelper

class PaymentFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: GpSkuTipBinding by lazy {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_google_play_tips, this, false)
        addView(view)
        GpSkuTipBinding.bind(view)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bindContent() {
        // The first access to binding triggers the lazy inflation, so the tips layout is added
        // when bindContent is first called.
        binding.skuTipHelpTips.text = resources.getString(R.string.purchase_tips_title)
        binding.skuTipHelpOne.text = resources.getString(R.string.purchase_tips_content)
        binding.skuTipHelpTwo.text = resources.getString(R.string.purchase_tips_content_two)
        binding.skuTipHelpThree.text = resources.getString(R.string.purchase_tips_content_three)
        binding.skuTipHelp.apply {
            val tagParser =
                TagTextParser(resources.getString(R.string.purchase_tips_help))
            tagParser.parseTags()
            // The url argument is ignored: every tag opens FeedBackActivity from the footer's own
            // context.
            tagParser.clickListener =
                object : TagTextParser.OnTagClickListener {
                    override fun onTagClick(url: String) {
                        val footerContext = this@PaymentFooter.context
                        footerContext.startActivity(Intent(footerContext, FeedBackActivity::class.java))
                    }
                }
            text = TagTextParser.buildSpannable(tagParser, context)
            // Touches on the help text go through a DispatchingTouchListener that wraps
            // TextViewTouchHelper, with no performClick call, which is why
            // ClickableViewAccessibility is suppressed above.
            setOnTouchListener(DispatchingTouchListener(TextViewTouchHelper(this), 1))
        }
    }
}
