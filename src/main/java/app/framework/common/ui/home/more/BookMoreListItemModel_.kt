/*
 * Builds one book row of a "more" list. Bind copies the book, the tracking data and the click, tag
 * and visibility callbacks onto a BookMoreListItem, then renders it with bindBook. Epoxy's
 * partial-impression states call the same visibility callback, which the view also receives in
 * wrapped form. The ModelCollector extension lets a controller add a configured row inside its
 * build block.
 */
package app.framework.common.ui.home.more

import android.view.ViewGroup
import app.framework.common.ui.home.ItemSensorData
import app.model.Book
import app.util.function.Function3
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelCollector
import com.airbnb.epoxy.VisibilityState

/**
 * One book row of a store section's "more" list. A partial impression reports the book as shown,
 * leaving it as hidden.
 */
class BookMoreListItemModel_ : EpoxyModel<BookMoreListItem>() {
    /**
     * Both lateinit fields are read by bind, equals and the visibility handling, and hashCode
     * reads book, so book and sensorData must be set before the model is added.
     */
    lateinit var book: Book
    lateinit var sensorData: ItemSensorData
    var clickListener: ((Book, ItemSensorData?) -> Unit)? = null
    var tagClickListener: ((String) -> Unit)? = null
    var visibleChangeListener: ((Boolean, Book, ItemSensorData) -> Unit)? = null

    fun book(book: Book) {
        this.book = book
    }

    fun sensorData(sensorData: ItemSensorData) {
        this.sensorData = sensorData
    }

    fun bookClickListener(listener: (Book, ItemSensorData?) -> Unit) {
        clickListener = listener
    }

    fun onTagClick(listener: (String) -> Unit) {
        tagClickListener = listener
    }

    fun onVisibilityChanged(listener: (Boolean, Book, ItemSensorData) -> Unit) {
        visibleChangeListener = listener
    }

    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): BookMoreListItem = BookMoreListItem(parent.context)

    override fun bind(view: BookMoreListItem) {
        view.book = book
        view.sensorData = sensorData
        view.listener = clickListener
        view.mFlItemClick = tagClickListener
        // Wraps the Kotlin lambda in the app's Function3 for the view, or passes null when no
        // listener was set.
        view.visibleChangeListener = visibleChangeListener?.let { listener ->
            Function3 { visible, book, sensorData -> listener(visible, book, sensorData) }
        }
        view.bindBook()
    }

    /**
     * Only the two partial-impression states reach the listener: VISIBLE reports true and
     * INVISIBLE reports false. Every other visibility state is ignored.
     */
    override fun onVisibilityStateChanged(visibilityState: Int, view: BookMoreListItem) {
        when (visibilityState) {
            VisibilityState.PARTIAL_IMPRESSION_VISIBLE -> visibleChangeListener?.invoke(true, book, sensorData)
            VisibilityState.PARTIAL_IMPRESSION_INVISIBLE -> visibleChangeListener?.invoke(false, book, sensorData)
        }
    }

    /**
     * The listeners are not compared, so a new callback alone does not rebind the row. hashCode
     * uses only the book, which stays consistent because the book is part of equals.
     */
    override fun equals(other: Any?): Boolean =
        super.equals(other) && other is BookMoreListItemModel_ && book == other.book && sensorData == other.sensorData

    override fun hashCode(): Int = super.hashCode() * 31 + book.hashCode()
}

/** Adds a [BookMoreListItemModel_], set up by [init]. */
inline fun ModelCollector.bookMoreListItem(init: BookMoreListItemModel_.() -> Unit) {
    // init runs before add, so the id and data are already set when the collector takes the model.
    add(BookMoreListItemModel_().apply(init))
}
