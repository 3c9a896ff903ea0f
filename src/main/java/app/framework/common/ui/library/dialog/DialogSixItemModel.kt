/*
 * The setters call onMutation and store a value. bind copies every value onto a DialogSixItem
 * built in buildView and then calls its bindView, so no layout resource is used. book and
 * sensorData have no default and must be set before bind, while title starts empty and inLibrary
 * starts false.
 */
package app.framework.common.ui.library.dialog

import android.view.View
import android.view.ViewGroup
import app.framework.common.ui.home.ItemSensorData
import app.model.Book
import com.airbnb.epoxy.EpoxyModel

/**
 * One book of the type-6 action dialog, built in code as a DialogSixItem. The click listener gets
 * the tapped view, the book and its sensor data.
 */
class DialogSixItemModel : EpoxyModel<DialogSixItem>() {
    private var title: String = ""
    private lateinit var book: Book
    private lateinit var sensorData: ItemSensorData
    private var inLibrary: Boolean = false
    private var clickListener: ((View, Book, ItemSensorData) -> Unit)? = null

    fun actionPopTitle(title: String) = apply {
        onMutation()
        this.title = title
    }

    fun book(book: Book) = apply {
        onMutation()
        this.book = book
    }

    fun sensorData(sensorData: ItemSensorData) = apply {
        onMutation()
        this.sensorData = sensorData
    }

    fun isInLibrary(inLibrary: Boolean) = apply {
        onMutation()
        this.inLibrary = inLibrary
    }

    fun clickListener(listener: (View, Book, ItemSensorData) -> Unit) = apply {
        onMutation()
        this.clickListener = listener
    }

    override fun buildView(parent: ViewGroup): View = DialogSixItem(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: DialogSixItem) {
        super.bind(view)
        view.title = title
        view.book = book
        view.sensorData = sensorData
        view.inLib = inLibrary
        view.listener = clickListener
        // bindView runs only after all five values have been copied onto the view.
        view.bindView()
    }

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    /**
     * A fixed view type of 0 keeps Epoxy from taking the view type from the layout, which
     * getDefaultLayout cannot give; every model of this class shares that type.
     */
    override fun getViewType(): Int = 0
}
