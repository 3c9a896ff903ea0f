/*
 * Shows a book's latest chapter title and sends clicks on the whole row to listener; book must be
 * set before updateContent.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.fingerread.app.R
import app.ui.binding.BookDetailChapterBinding
import app.model.Book

class DetailCatalogItem : FrameLayout {

    constructor(context: Context) : super(context, null, 0)

    lateinit var book: Book
    private val binding: BookDetailChapterBinding by lazy {
        LayoutInflater.from(context).inflate(R.layout.book_detail_catalog_item, this, false).also {
            addView(it)
        }.let { BookDetailChapterBinding.bind(it) }
    }

    fun updateContent() {
        binding.latestChapter.text = book.lastChapterTitle
        // listener is read at click time, so assigning it after updateContent still takes effect.
        binding.root.setOnClickListener { listener?.invoke() }
    }

    var listener: (() -> Unit)? = null
}
