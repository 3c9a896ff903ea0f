/*
 * Ranking card model: a BookCardModel whose view is BookChannelFreeItem. bind copies the book,
 * section, sensor data and listener into it, then calls bindData.
 */
package app.framework.common.ui.home.epoxy_models

import android.view.ViewGroup
import app.framework.common.ui.home.ItemSensorData
import app.model.Book
import app.model.StoreRecommend

/**
 * Book card of the ranking carousel (section type 130), drawn by BookChannelFreeItem.
 */
class BookRankingItemModel : BookCardModel<BookChannelFreeItem>() {
    var clickListener: ((Book, StoreRecommend, String, ItemSensorData) -> Unit)? = null

    fun onItemClickListener(listener: (Book, StoreRecommend, String, ItemSensorData) -> Unit) {
        clickListener = listener
    }

    override fun buildView(parent: ViewGroup): BookChannelFreeItem = BookChannelFreeItem(parent.context)

    /**
     * index is used only by equals and hashCode; the card view is not given it.
     */
    override fun bind(view: BookChannelFreeItem) {
        view.book = book
        view.recommend = recommend
        view.sensorData = sensorData
        view.listener = clickListener
        view.bindData()
    }
}
