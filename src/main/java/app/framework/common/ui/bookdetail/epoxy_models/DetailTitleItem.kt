/*
 * Holds a single title line for the book-detail list; bindTitle sets the text and, on its first
 * call, inflates and attaches the layout through the lazy binding.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.fingerread.app.R
import app.ui.binding.BookDetailTitleBinding

class DetailTitleItem(
    context: Context
) : FrameLayout(context, null, 0) {

    private val binding: BookDetailTitleBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_book_detail_title, this, false)
        addView(view)
        BookDetailTitleBinding.bind(view)
    }

    fun bindTitle(title:String) {
        binding.titleText.text = title
    }
}
