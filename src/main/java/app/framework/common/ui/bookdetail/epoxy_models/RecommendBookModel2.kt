/*
 * Feeds one recommendation tile to an Epoxy carousel. The setters store the book, its recommend
 * entry, its position, tracking data and three callbacks, and bind copies them onto the view.
 * Epoxy calls onVisibilityStateChanged only when a visibility tracker is attached to the
 * RecyclerView.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.view.View
import android.view.ViewGroup
import app.framework.common.ui.home.ItemSensorData
import app.model.Book
import app.model.Recommend
import com.airbnb.epoxy.EpoxyModel

/**
 * One recommended book in the detail page's carousel, built in code as a DetailRecommendBookItem.
 * Epoxy's visibility states are handed to the view, which reports them to the visibility
 * listeners.
 */
class RecommendBookModel2 : EpoxyModel<DetailRecommendBookItem>() {
    private var book: Book? = null
    private var recommend: Recommend? = null
    /**
     * index can be read from outside but changes only through setIndex, so a new position goes
     * through onMutation like the other fields.
     */
    var index = 0
        private set
    private var sensorData: ItemSensorData? = null
    private var onClick: ((Book, Recommend, ItemSensorData) -> Unit)? = null
    private var onVisibilityChanged: ((Boolean, ItemSensorData) -> Unit)? = null
    private var onFullVisibilityChanged: ((Boolean, ItemSensorData) -> Unit)? = null

    /**
     * The caller supplies the id, so each tile in the carousel needs a distinct string for Epoxy's
     * diffing.
     */
    fun withId(id: String) = apply { id(id) }

    fun setBook(book: Book) = apply {
        onMutation()
        this.book = book
    }

    fun setRecommend(recommend: Recommend) = apply {
        onMutation()
        this.recommend = recommend
    }

    fun setIndex(index: Int) = apply {
        onMutation()
        this.index = index
    }

    fun setSensorData(sensorData: ItemSensorData) = apply {
        onMutation()
        this.sensorData = sensorData
    }

    fun setOnClick(onClick: (Book, Recommend, ItemSensorData) -> Unit) = apply {
        onMutation()
        this.onClick = onClick
    }

    fun setOnVisibilityChanged(listener: (Boolean, ItemSensorData) -> Unit) = apply {
        onMutation()
        onVisibilityChanged = listener
    }

    fun setOnFullVisibilityChanged(listener: (Boolean, ItemSensorData) -> Unit) = apply {
        onMutation()
        onFullVisibilityChanged = listener
    }

    override fun buildView(parent: ViewGroup): View = DetailRecommendBookItem(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: DetailRecommendBookItem) {
        super.bind(view)
        // The callbacks are assigned even when they are null, which clears any left on a recycled
        // view. sensorData and recommend are set only when present, so a missing one leaves the
        // view's previous value in place.
        view.listener = onClick
        view.visibleChangeListener = onVisibilityChanged
        view.fullVisibleChangeListener = onFullVisibilityChanged
        sensorData?.let { view.sensorData = it }
        recommend?.let { view.recommend = it }
        // bindData runs after every other field has been set, and only if a book is present.
        book?.let {
            view.book = it
            view.bindData()
        }
    }

    override fun onVisibilityStateChanged(visibilityState: Int, view: DetailRecommendBookItem) {
        view.dispatchAction(visibilityState)
    }

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun getViewType(): Int = 0
}
