/*
 * Epoxy model whose fluent setters store values and return the model for chaining. bind draws the
 * cover and the name and sets up the click path, and unbind removes that path again.
 * onVisibilityStateChanged passes visibility on by state. book, recommend and sensorData must all
 * be set before the model is bound or reports visibility, because reading an unset lateinit field
 * throws.
 */
package app.framework.common.ui.library

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.framework.common.ui.bookdetail.ActionClickListener
import app.framework.common.ui.home.ItemSensorData
import app.model.Book
import app.model.Recommend
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.VisibilityState
import com.bumptech.glide.request.RequestOptions
import com.fingerread.app.R
import imageloader.ImageLoader
import imageoptions.ImageOptions

/**
 * One recommended book in the empty library's horizontal list: cover and name. A click reports the
 * book and its recommendation (through a LibraryRecommendItem); visibility changes are passed on
 * with the item's sensor data, a full impression with the book and recommend ids.
 */
class RecommendItemModel_ : EpoxyModel<View>() {
    private lateinit var book: Book
    private lateinit var recommend: Recommend
    private lateinit var sensorData: ItemSensorData
    private var onBookClick: ((Book, Recommend) -> Unit)? = null
    private var onBookVisibleChange: ((Boolean, ItemSensorData) -> Unit)? = null
    private var onRecommendVisibleChange: ((Boolean, String, String) -> Unit)? = null

    override fun id(key: CharSequence?): RecommendItemModel_ = apply { super.id(key) }

    /**
     * Each setter calls onMutation first, which lets Epoxy reject changes to a model it has
     * already been given.
     */
    fun book(book: Book) = apply { onMutation(); this.book = book }

    fun recommend(recommend: Recommend) = apply { onMutation(); this.recommend = recommend }

    fun sensorData(sensorData: ItemSensorData) = apply { onMutation(); this.sensorData = sensorData }

    fun onBookClick(listener: (Book, Recommend) -> Unit) =
        apply { onMutation(); this.onBookClick = listener }

    fun onBookVisibleChange(listener: (Boolean, ItemSensorData) -> Unit) =
        apply { onMutation(); this.onBookVisibleChange = listener }

    fun onRecommendVisibleChange(listener: (Boolean, String, String) -> Unit) =
        apply { onMutation(); this.onRecommendVisibleChange = listener }

    override fun bind(view: View) {
        super.bind(view)
        view.findViewById<TextView>(R.id.item_shelf_name).text = book.name
        val cover = view.findViewById<ImageView>(R.id.item_shelf_cover)
        // The placeholder shows while the vertical cover loads, and the default cover takes its
        // place if the load fails.
        ImageLoader.with(cover)
            .load(book.cover?.vert.orEmpty())
            .apply(RequestOptions()
                .placeholder(R.drawable.place_holder_cover)
                .error(R.drawable.default_cover))
            .transition(ImageOptions.defaults())
            .into(cover)
        // A new item is made on each bind and takes onBookClick as it is at that moment, so a
        // listener set later reaches the view only after the view is bound again.
        val item = LibraryRecommendItem(book, recommend)
        item.listener = onBookClick
        view.setOnClickListener(ActionClickListener(item, 8))
    }

    override fun unbind(view: View) {
        super.unbind(view)
        // Clearing the click listener keeps a recycled view from reporting the book it showed
        // before.
        view.setOnClickListener(null)
    }

    override fun onVisibilityStateChanged(visibilityState: Int, view: View) {
        super.onVisibilityStateChanged(visibilityState, view)
        // Only these three states are handled and any other visibility state is ignored; a full
        // impression always reports true.
        when (visibilityState) {
            VisibilityState.VISIBLE -> onBookVisibleChange?.invoke(true, sensorData)
            VisibilityState.INVISIBLE -> onBookVisibleChange?.invoke(false, sensorData)
            VisibilityState.FULL_IMPRESSION_VISIBLE ->
                onRecommendVisibleChange?.invoke(true, book.id.toString(), recommend.id.toString())
        }
    }

    override fun getDefaultLayout(): Int = R.layout.item_library_recommend
}
