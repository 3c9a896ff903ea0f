/*
 * Binds each recommended book to its list row: name, cover image, tag, score and category. The row
 * layout id is given to the base adapter.
 */
package app.framework.common.ui.rewards.dialog

import android.widget.ImageView
import app.model.Book
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R
import imageloader.ImageLoader

class RecommendBookAdapter(data: MutableList<Book>) :
    BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_dialog_recommend_book, data) {

    override fun convert(viewHolder: BaseViewHolder, book: Book) {
        viewHolder
            .setText(R.id.book_item_name, book.name)

        // A missing cover loads an empty path. The placeholder shows while loading and the default
        // cover shows on failure.
        ImageLoader.with(viewHolder.itemView)
            .load(book.cover?.vert ?: "")
            .placeholder(R.drawable.placeholder_gray)
            .error(R.drawable.default_cover)
            .into(viewHolder.getView<ImageView>(R.id.book_item_cover))

        // The score shows one decimal place, so 8.56 becomes "8.6". Whether the score view shows
        // depends on the score being above zero.
        viewHolder.setText(R.id.book_tag, book.bookTag)
            .setGone(R.id.book_tag, false)
            .setGone(R.id.book_score, book.score > 0f)
            .setText(R.id.book_score, String.format("%.1f", book.score))
            .setText(R.id.book_item_book_category, book.subclassName)
    }
}
