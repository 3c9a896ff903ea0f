package app.framework.common.ui.home.epoxy_models

import android.view.View
import app.framework.common.ui.home.ItemSensorData
import app.model.Book
import app.model.StoreRecommend
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.VisibilityState

/**
 * Shared part of the store's book cards: the book, its section, the sensor data and the position
 * within the section. The card views are built in code, so there is no layout; Epoxy gives each
 * model class its own view type. Visibility is passed on to the listeners: a partial impression
 * shows or hides the card, a full impression marks it fully shown until it leaves the screen.
 */
abstract class BookCardModel<V : View> : EpoxyModel<V>() {
    lateinit var book: Book
    lateinit var recommend: StoreRecommend
    lateinit var sensorData: ItemSensorData
    var index = 0
    var visibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null
    var fullVisibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null

    fun book(book: Book) {
        this.book = book
    }

    fun recommendItem(recommend: StoreRecommend) {
        this.recommend = recommend
    }

    fun itemSensorData(sensorData: ItemSensorData) {
        this.sensorData = sensorData
    }

    fun itemIndex(index: Int) {
        this.index = index
    }

    fun onItemVisibleChangeListener(listener: (Boolean, ItemSensorData) -> Unit) {
        visibleChangeListener = listener
    }

    fun onItemFullVisibleChangeListener(listener: (Boolean, ItemSensorData) -> Unit) {
        fullVisibleChangeListener = listener
    }

    override fun getDefaultLayout(): Int = 0

    override fun onVisibilityStateChanged(visibilityState: Int, view: V) {
        when (visibilityState) {
            VisibilityState.PARTIAL_IMPRESSION_VISIBLE -> visibleChangeListener?.invoke(true, sensorData)
            VisibilityState.PARTIAL_IMPRESSION_INVISIBLE -> visibleChangeListener?.invoke(false, sensorData)
            VisibilityState.INVISIBLE -> fullVisibleChangeListener?.invoke(false, sensorData)
            VisibilityState.FULL_IMPRESSION_VISIBLE -> fullVisibleChangeListener?.invoke(true, sensorData)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (!super.equals(other) || other !is BookCardModel<*>) return false
        return book == other.book && index == other.index && sensorData == other.sensorData
    }

    override fun hashCode(): Int = (super.hashCode() * 31 + book.hashCode()) * 31 + index
}
