/*
 * Renders the score and comment-count summary for a book. bookDetailScoreInfo must be set before
 * updateScoreViews. That method picks between a bold score style and a plain placeholder style,
 * chooses the count text by thresholds, and wires the view-all click to listener. Calling it again
 * restyles the same views.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.content.Context
import android.graphics.Typeface
import android.widget.FrameLayout
import com.fingerread.app.R
import app.ui.binding.BookDetailCommentBinding
import app.model.BookDetailScoreInfo
import android.view.LayoutInflater

class DetailCommentAddItem(context: Context) : FrameLayout(context, null, 0) {
    lateinit var bookDetailScoreInfo: BookDetailScoreInfo
    var listener: (() -> Unit)? = null
    private val binding: BookDetailCommentBinding by lazy {
        LayoutInflater.from(context).inflate(R.layout.detail_add_a_comment, this, false)
            .also { addView(it) }.let { BookDetailCommentBinding.bind(it) }
    }

    fun updateScoreViews() {
        // A score of zero or below counts as having no score.
        if (bookDetailScoreInfo.bookScore > 0) {
            // The unit label is shown only if the layout gives it non-empty text.
            binding.bookScoreUnit.visibility =
                if (binding.bookScoreUnit.text.isNotEmpty()) VISIBLE else GONE
            // One decimal place is shown, so a score of 7 becomes "7.0".
            binding.bookScore.text = String.format("%.1f", bookDetailScoreInfo.bookScore)
            binding.bookScore.textSize = 22F
            binding.bookScore.typeface = Typeface.DEFAULT_BOLD
        } else {
            binding.bookScore.text = context.resources.getString(R.string.detail_no_score)
            binding.bookScoreUnit.visibility = GONE
            // Long placeholder texts get a smaller font so they fit
            if (binding.bookScore.text.length > 14) binding.bookScore.textSize = 16f else binding.bookScore.textSize =
                18f
            binding.bookScore.typeface = Typeface.DEFAULT
        }

        // Zero or fewer comments shows the no-comments text, 1 to 49 shows a fixed text, and 50 or
        // more puts the count into a template, for example "120".
        binding.peopleCount.text = when {
            bookDetailScoreInfo.commentNum <= 0 -> context.resources.getString(R.string.detail_no_comments)
            bookDetailScoreInfo.commentNum < 50 -> context.resources.getString(R.string.detail_commentnum_less50)
            else -> context.resources.getString(R.string.detail_commentnum_info).format(bookDetailScoreInfo.commentNum.toString())
        }
        binding.commentAll.setOnClickListener { listener?.invoke() }
    }
}
