/*
 * Binds a book's title, category, rating, serialization status and age-rating icon into the
 * book-detail cover header. The book must be assigned before bindData, which inflates the layout
 * lazily on its first call.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.fingerread.app.R
import app.ui.binding.BookDetailBinding2
import app.model.Book

class DetailCoverHeaderItem(
    context: Context
)  : FrameLayout(context, null, 0) {

    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.book_detail_item_book_cover_header, this, false)
        addView(view)
        BookDetailBinding2.bind(view)
    }

    var listener: (() -> Unit)? = null
    lateinit var book:Book

    /**
     * The visibility of serialStatus, line1 and serialStatus2 is reset on every call, so a reused
     * view never keeps state from a previous book.
     */
    fun bindData() {
        binding.title.text = book.name
        binding.category.text = book.subclassName.trim()
        binding.rating.rating = book.score
        binding.serialStatus.visibility = View.VISIBLE
        binding.line1.visibility = View.VISIBLE
        binding.serialStatus2.visibility = View.GONE
        // Status 2 selects the finished text with a fixed colour; any other value, including
        // unknown ones, uses the publishing text in colorAccent.
        if(book.status == 2){
            binding.serialStatus.text = context.getString(R.string.book_finished_briefness)
            binding.serialStatus.setTextColor(Color.parseColor("#FFAA00"))
        }else
        {
            binding.serialStatus.text = context.getString(R.string.book_publishing_briefness)
            binding.serialStatus.setTextColor(resources.getColor(R.color.colorAccent))
        }

        // The icon and its divider line2 are shown or hidden together; an empty ageClass hides
        // both.
        if (book.ageClass.isNotEmpty()) {
            binding.ageClassIcon.visibility = View.VISIBLE
            binding.line2.visibility = View.VISIBLE
            binding.ageClassIcon.setImageResource(book.ageClass.ageRatingToIconRes())
        } else {
            binding.line2.visibility = View.GONE
            binding.ageClassIcon.visibility = View.GONE
        }
    }
}
