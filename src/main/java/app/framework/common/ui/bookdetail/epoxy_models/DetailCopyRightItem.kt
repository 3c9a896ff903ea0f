package app.framework.common.ui.bookdetail.epoxy_models

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.bookdetail.BookDetailClickListener
import com.fingerread.app.R
import app.ui.binding.BookInfoBinding
import java.text.DecimalFormat
import app.model.Book

class DetailCopyRightItem(
    context: Context
)  : FrameLayout(context, null, DEFAULT_VALUE) {
    /**
     * Inflated once, on first access, with attachToRoot false, so addView attaches it exactly
     * once.
     */
    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.book_detail_item_copy_right, this, false)
        addView(view)
        BookInfoBinding.bind(view)
    }

    var listener: ((Boolean) -> Unit)? = null
    var listenerReport: (() -> Unit)? = null
    /**
     * Must be assigned before bindData; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var book: Book

    // Shortens the word count with a K / M suffix (Spanish: mil / millones / mil millones)
    private fun formatBigNmberKorMil(book: Book): String {
        val locale = RepositoryProvider.userLocale
        var num = 0f
        var str = ""
        with(book) {
            // The billion tier applies only to Spanish: in other locales 1,500,000,000 falls to
            // the million branch and prints as 1500M.
            if (wordCount >= 1000000000 && "es" == locale.language) {
                num = (wordCount / 1000000000.0f)
                str = "mil millones"
            } else if (wordCount >= 1000000) {
                num = (wordCount / 1000000.0f)
                str =  if ("es" == locale.language) "millones" else "M"
            } else if (wordCount >= 1000) {
                num = (wordCount / 1000.0f)
                str =  if ("es" == locale.language) "mil" else "K"
            } else {
                num = wordCount.toFloat()
            }
        }
        // Keeps at most one fraction digit: 1,234,567 words become 1.234567, formatted as 1.2,
        // giving 1.2M, or 1.2millones with no space in Spanish.
        val df = DecimalFormat("####.#")
        var ret = df.format(num)
        // Strips a trailing dot-and-zeros fraction if the formatted text still has one.
        ret = ret.replaceFirst("\\.[0]+$".toRegex(), "")
        return "$ret$str"
    }

    @SuppressLint("SetTextI18n")
    fun bindData() {
        val resources = context.resources
        binding.wordInfo.text = resources.getString(
            R.string.detail_word_info, formatBigNmberKorMil(book)
        )
        binding.ageInfo.text = context.getString(R.string.detail_age_info, book.ageClass)
        binding.copyrightAuthor.text =
            context.getString(
                R.string.detail_author_info,
                if (book.authorName.isEmpty()) "-- --" else book.authorName
        )
        binding.publishInfo.text =
            if (book.copyright.isEmpty()) "-- --"
            else context.getString(R.string.published_info, context.getString(R.string.app_name), book.copyright)
        // 处理 "投诉" 点击
        binding.detailBottomReportView.setOnClickListener(
            BookDetailClickListener(this, 1)
        )

        // 是否显示"已原创"
        val isOriginalFlag = (book.isOriginal == 1) && (book.userId > 0) && book.authorName.isNotEmpty()

        // 绑定文字
        val tipTitle = context.resources.getString(R.string.book_detail_content_tip_title)
        val tipContent = if (isOriginalFlag) context.resources.getString(R.string.detail_copy_right_origin)
            else context.resources.getString(R.string.detail_copy_right_not_origin)

        // Title and content are joined into one string so a single span can colour just the title
        // part.
        val spannable = SpannableString(tipTitle + tipContent)

        // Only the range from 0 up to tipTitle.length gets the colour; the content keeps the
        // TextView's own text colour.
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_333333)),
            0, tipTitle.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        binding.originDes.setText(spannable)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
