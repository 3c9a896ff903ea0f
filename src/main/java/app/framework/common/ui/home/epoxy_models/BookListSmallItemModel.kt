/*
 * Small list row model: on bind the shared card fields and the four-argument click listener go
 * straight into a BookListSmallItem, and then its bind runs.
 */
package app.framework.common.ui.home.epoxy_models

import android.view.ViewGroup
import app.framework.common.ui.home.ItemSensorData
import app.model.Book
import app.model.StoreRecommend

/**
 * Full-width small list row.
 */
class BookListSmallItemModel : BookCardModel<BookListSmallItem>() {
    var clickListener: ((Book, StoreRecommend, String, ItemSensorData) -> Unit)? = null

    fun onItemClickListener(listener: (Book, StoreRecommend, String, ItemSensorData) -> Unit) {
        clickListener = listener
    }

    override fun buildView(parent: ViewGroup): BookListSmallItem = BookListSmallItem(parent.context)

    override fun bind(view: BookListSmallItem) {
        view.book = book
        view.recommend = recommend
        view.sensorData = sensorData
        // The view takes the Kotlin function type directly, so no Function4 wrapper is made here.
        view.listener = clickListener
        view.bind()
    }
}
