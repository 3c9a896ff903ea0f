/*
 * Grid card model: it keeps the shared card fields from BookCardModel, copies them into a
 * BookGridItem on bind and then calls bindData.
 */
package app.framework.common.ui.home.epoxy_models

import android.view.ViewGroup
import app.framework.common.ui.home.ItemSensorData
import app.model.Book
import app.model.StoreRecommend

/**
 * Grid card, three to a row; index is its column position.
 */
class BookGridItemModel : BookCardModel<BookGridItem>() {
    var clickListener: ((Book, StoreRecommend, String, ItemSensorData) -> Unit)? = null

    fun onItemClickListener(listener: (Book, StoreRecommend, String, ItemSensorData) -> Unit) {
        clickListener = listener
    }

    override fun buildView(parent: ViewGroup): BookGridItem = BookGridItem(parent.context)

    /**
     * Does not call super.bind, and index is not passed to the view.
     */
    override fun bind(view: BookGridItem) {
        view.book = book
        view.recommend = recommend
        view.sensorData = sensorData
        view.listener = clickListener
        view.bindData()
    }
}
