/*
 * Same as the grid card model but for BookGridSmallItem: on bind the shared card fields and one
 * click listener are copied into the view.
 */
package app.framework.common.ui.home.epoxy_models

import android.view.ViewGroup
import app.framework.common.ui.home.ItemSensorData
import app.model.Book
import app.model.StoreRecommend

/**
 * Small grid card, four to a row; index is its column position.
 */
class BookGridSmallItemModel : BookCardModel<BookGridSmallItem>() {
    var clickListener: ((Book, StoreRecommend, String, ItemSensorData) -> Unit)? = null

    fun onItemClickListener(listener: (Book, StoreRecommend, String, ItemSensorData) -> Unit) {
        clickListener = listener
    }

    override fun buildView(parent: ViewGroup): BookGridSmallItem = BookGridSmallItem(parent.context)

    /**
     * index stays in the model, where equals and hashCode use it, and is not passed to the view.
     */
    override fun bind(view: BookGridSmallItem) {
        view.book = book
        view.recommend = recommend
        view.sensorData = sensorData
        view.listener = clickListener
        view.bindData()
    }
}
