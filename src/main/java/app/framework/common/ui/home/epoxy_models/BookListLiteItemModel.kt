/*
 * Compact card model. The index it inherits from BookCardModel is the value AlternatingModel
 * exposes for placement, so indexes 0 and 2 sit on the left and 1 and 3 on the right. bind copies
 * the card fields into a BookListLiteItem.
 */
package app.framework.common.ui.home.epoxy_models

import android.view.ViewGroup
import app.framework.common.ui.home.ItemSensorData
import app.model.Book
import app.model.StoreRecommend
import app.util.function.Function4

/**
 * Compact list card, two to a row; even indexes sit in the left column.
 */
class BookListLiteItemModel : BookCardModel<BookListLiteItem>(), AlternatingModel {
    var clickListener: ((Book, StoreRecommend, String, ItemSensorData) -> Unit)? = null

    fun onItemClickListener(listener: (Book, StoreRecommend, String, ItemSensorData) -> Unit) {
        clickListener = listener
    }

    override fun buildView(parent: ViewGroup): BookListLiteItem = BookListLiteItem(parent.context)

    override fun bind(view: BookListLiteItem) {
        view.book = book
        view.recommend = recommend
        view.sensorData = sensorData
        // Wrapped into a Function4 for the view, as in the full list row; a null listener stays
        // null.
        view.listener = clickListener?.let { listener ->
            Function4 { book, recommend, tag, sensorData -> listener(book, recommend, tag, sensorData) }
        }
        view.bind()
    }
}
