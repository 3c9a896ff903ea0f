/*
 * Shows a book's introduction in a foldable text view, with an arrow that reflects the fold state.
 * The caller sets book, then calls updateIntro. That method fills the text and links the text
 * view's fold callback to the arrow's selected state. It also posts a check that hides the arrow
 * when the full text already fits in the folded line count.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.fingerread.app.R
import app.ui.binding.BookDetailDescBinding
import app.model.Book

class DetailBookIntroItem(context: Context) : FrameLayout(context, null, 0) {
    var listener: ((Boolean) -> Unit)? = null
    lateinit var book: Book
    /**
     * The layout is inflated and attached to this frame the first time binding is read, so the
     * first updateIntro call builds the view.
     */
    private val binding: BookDetailDescBinding by lazy {
        LayoutInflater.from(context).inflate(R.layout.book_detail_item_book_intro, this, false)
            .also { addView(it) }
            .let { BookDetailDescBinding.bind(it) }
    }

    /**
     * book must be assigned first, because reading an unset lateinit property throws. An empty
     * intro shows the placeholder string instead.
     */
    fun updateIntro() {
        binding.descText.apply {
            text = book.intro.takeIf { it.isNotEmpty() } ?: context.getString(R.string.detail_no_intro)
            setFoldListener { setArrowSelected(this@DetailBookIntroItem, it) }
            // The check is posted to run on a later pass of the main thread, after the text just
            // set has been applied.
            post { updateArrowVisibility(this@DetailBookIntroItem) }
        }
    }

    companion object {
        fun updateArrowVisibility(item: DetailBookIntroItem) {
            val arrow = item.binding.arrowView
            val descText = item.binding.descText
            // The arrow is only needed when the full text is longer than the folded text
            val lmatch = descText.buildLayout(descText.contentText).lineCount > descText.getFoldLine()
            arrow.visibility = if (lmatch) View.VISIBLE else View.GONE
        }

        fun setArrowSelected(item: DetailBookIntroItem, selected: Boolean) {
            item.binding.arrowView.isSelected = selected
        }
    }
}
