/*
 * Trending card model: bind copies the shared fields into a BookRankingSmallItem and hands it the
 * index as its rank before calling bind.
 */
package app.framework.common.ui.home.epoxy_models

import android.view.ViewGroup
import app.framework.common.ui.home.ItemSensorData
import app.model.Book
import app.model.StoreRecommend

/**
 * Trending card in the paged ranking carousel (section type 135); its zero-based rank is its index.
 */
class BookRankingSmallItemModel : BookCardModel<BookRankingSmallItem>() {
    /**
     * Unlike the other card listeners, this one takes no String argument.
     */
    var clickListener: ((Book, StoreRecommend, ItemSensorData) -> Unit)? = null

    fun onItemClickListener(listener: (Book, StoreRecommend, ItemSensorData) -> Unit) {
        clickListener = listener
    }

    override fun buildView(parent: ViewGroup): BookRankingSmallItem = BookRankingSmallItem(parent.context)

    override fun bind(view: BookRankingSmallItem) {
        view.book = book
        view.recommend = recommend
        view.sensorData = sensorData
        // equals includes index, so a card whose index changes compares unequal and Epoxy rebinds
        // it with the new rank.
        view.rank = index
        view.listener = clickListener
        view.bind()
    }
}
