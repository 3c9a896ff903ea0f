package app.framework.common.ui.home.discount

import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.more.bookMoreListItem
import app.model.Book
import app.util.function.Function4
import app.framework.common.ui.home.epoxy_models.PagedListController

/**
 * Book list of the discount zone: one row per book, then at most one footer (ended, failed or
 * loading, in that order of priority).
 */
class DiscountController : PagedListController<Book>() {
    private var bookItemClickedListener: Function4<in String, in String?, in String?, in Int?, Unit>? = null

    fun setOnBookItemClickedListener(bookItemClickedListener: Function4<in String, in String?, in String?, in Int?, Unit>?) {
        this.bookItemClickedListener = bookItemClickedListener
    }

    override fun buildRows(data: List<Book>) {
        data.forEachIndexed { index, book ->
            bookMoreListItem {
                id("bookMoreListItem ${book.id}")
                book(book)
                sensorData(ItemSensorData(bookId = book.id.toString(), indexInGroup = index, indexInPage = index))
                bookClickListener { model, _ ->
                    bookItemClickedListener?.invoke(model.id.toString(), null, null, null)
                }
            }
        }
    }
}
