/*
 * Epoxy model that fills one text view with a title plus an origin or not-origin notice. The title
 * is tinted, and a clickable span is added from the report keyword to the end of the text. The
 * origin flag is fixed at construction. Touches on the text go to a TextViewTouchHelper.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.fingerread.app.R
import app.ui.binding.TextPairBinding
import widget.TextViewTouchHelper

@SuppressLint("NonConstantResourceId")
abstract class DetailTopTips(
        val origin: Boolean
) : ViewBindingEpoxyModelWithHolder<TextPairBinding>() {

    /**
     * Lateinit: reading it before it is assigned throws.
     */
    lateinit var listener: () -> Unit

    override fun TextPairBinding.bind() {

        val titleStr =
                firstText.context.resources.getString(R.string.book_detail_content_tip_title)
        val originStr =
                firstText.context.resources.getString(
                    if (origin)
                        R.string.book_detail_content_tip_origin
                    else
                        R.string.book_detail_content_tip_not_origin
                )
        val contentStr = "$titleStr$originStr"
        val spannableString = SpannableString(contentStr)
        // The title span covers 0 to the title length. For a 5-character title, characters 0 to 4
        // get the dark color.
        spannableString.setSpan(
                ForegroundColorSpan(
                        ContextCompat.getColor(
                                firstText.context,
                                R.color.color_333333
                        )
                ),
                0, titleStr.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        val key = firstText.context.resources.getString(R.string.detail_report_small)
        // Only the first match counts, and the clickable span runs from it to the end of the whole
        // string. If the key is missing, no link is added.
        val index = contentStr.indexOf(key)
        if (index != -1) {
            val unpressedTextColor = Color.parseColor("#A3A1A6")
            val pressedTextColor = Color.parseColor("#FFA9BEE2")
            spannableString.setSpan(
                    TopTipsClickableSpan(
                            this@DetailTopTips,
                            unpressedTextColor,
                            pressedTextColor
                    ),
                    index, contentStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        firstText.text = spannableString

        // A new helper is made on each bind. Its onTouchEvent result is returned as the touch
        // listener's consumed flag.
        val textViewTouchHelper = TextViewTouchHelper(firstText)
        firstText.setOnTouchListener { _, event ->
            textViewTouchHelper.onTouchEvent(event)
        }
    }
}
