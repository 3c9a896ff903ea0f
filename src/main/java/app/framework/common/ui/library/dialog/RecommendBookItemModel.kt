/*
 * Fluent setters call onMutation and store the row's values, and buildView makes the view in code.
 * bind copies title, book, recommend, library state, sensor data and the click listener onto that
 * view before render. onVisibilityStateChanged reports visibility by state. book, recommend and
 * sensorData stay unset until their setters run and must be set before bind or any visibility
 * report.
 */
package app.framework.common.ui.library.dialog

import android.view.View
import android.view.ViewGroup
import app.framework.common.ui.home.ItemSensorData
import app.model.Book
import app.model.Recommend
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.VisibilityState

/**
 * One book of the library recommendation dialog, drawn by a RecommendDialogSixItem built in code.
 * Visibility changes are passed on with the item's sensor data.
 */
class RecommendBookItemModel : EpoxyModel<RecommendDialogSixItem>() {
    private var title: String = ""
    private lateinit var book: Book
    private lateinit var recommend: Recommend
    private var inLibrary: Boolean = false
    private lateinit var sensorData: ItemSensorData
    private var listener: ((View, Book, Recommend, ItemSensorData) -> Unit)? = null
    private var visibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null
    private var fullVisibleChangeListener: ((Boolean, String, String) -> Unit)? = null

    /**
     * Overridden only so that id returns this model type and the setter chain keeps going.
     */
    override fun id(key: CharSequence?): RecommendBookItemModel = apply { super.id(key) }

    fun title(title: String) = apply { onMutation(); this.title = title }

    fun book(book: Book) = apply { onMutation(); this.book = book }

    fun recommend(recommend: Recommend) = apply { onMutation(); this.recommend = recommend }

    fun inLibrary(inLibrary: Boolean) = apply { onMutation(); this.inLibrary = inLibrary }

    fun sensorData(sensorData: ItemSensorData) = apply { onMutation(); this.sensorData = sensorData }

    fun listener(listener: (View, Book, Recommend, ItemSensorData) -> Unit) =
        apply { onMutation(); this.listener = listener }

    fun visibleChangeListener(listener: (Boolean, ItemSensorData) -> Unit) =
        apply { onMutation(); this.visibleChangeListener = listener }

    fun fullVisibleChangeListener(listener: (Boolean, String, String) -> Unit) =
        apply { onMutation(); this.fullVisibleChangeListener = listener }

    override fun buildView(parent: ViewGroup): View = RecommendDialogSixItem(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun bind(view: RecommendDialogSixItem) {
        super.bind(view)
        view.title = title
        view.book = book
        view.recommend = recommend
        view.inLib = inLibrary
        view.sensorData = sensorData
        // Neither visibility listener goes onto the view; both are called from
        // onVisibilityStateChanged instead.
        view.listener = listener
        // render runs last, once every value is on the view.
        view.render()
    }

    override fun onVisibilityStateChanged(visibilityState: Int, view: RecommendDialogSixItem) {
        super.onVisibilityStateChanged(visibilityState, view)
        // VISIBLE and INVISIBLE report true and false with the sensor data. A full impression
        // reports true with both ids as strings, so book 12 and recommend 3 give "12" and "3".
        // Other states do nothing.
        when (visibilityState) {
            VisibilityState.VISIBLE -> visibleChangeListener?.invoke(true, sensorData)
            VisibilityState.INVISIBLE -> visibleChangeListener?.invoke(false, sensorData)
            VisibilityState.FULL_IMPRESSION_VISIBLE ->
                fullVisibleChangeListener?.invoke(true, book.id.toString(), recommend.id.toString())
        }
    }

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    /**
     * As view type 0 the model never asks for a layout id, which getDefaultLayout would refuse.
     */
    override fun getViewType(): Int = 0
}
