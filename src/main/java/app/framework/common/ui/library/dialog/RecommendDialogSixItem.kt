/*
 * A FrameLayout that shows one recommended book as a card with a title, name, cover and an
 * add-to-library button. Callers assign book, recommend, sensorData, title and inLib, then call
 * render, which binds them to the inflated layout and routes both clicks to listener.
 */
package app.framework.common.ui.library.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.framework.common.ui.home.ItemSensorData
import com.bumptech.glide.request.RequestOptions
import com.fingerread.app.R
import app.ui.binding.BookCardBinding
import imageloader.ImageLoader
import imageoptions.ImageOptions
import app.model.Book
import app.model.Recommend

/**
 * 用户行为弹框书籍item
 */
class RecommendDialogSixItem(
    context: Context
) : FrameLayout(context, null, 0) {

    var title: String = ""

    lateinit var book: Book

    /**
     * Must be set before a click happens: recommend and sensorData are read only inside the click
     * handlers, while book is read directly by render.
     */
    lateinit var recommend: Recommend

    lateinit var sensorData: ItemSensorData

    var inLib: Boolean = false

    var listener: Function4<View, Book, Recommend, ItemSensorData, Unit>? = null

    var visibleChangeListener: Function2<Boolean, ItemSensorData, Unit>? = null

    var fullVisibleChangeListener: Function3<Boolean, String, String, Unit>? = null

    /**
     * The layout is inflated on first access, which also adds it as a child of this view; later
     * render calls reuse the same binding.
     */
    private val binding by lazy {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.item_user_action_dialog_book, this, false)
        addView(view)
        BookCardBinding.bind(view)
    }

    fun render() {
        binding.title.text = title
        binding.name.text = book.name
        binding.addButton.text = context.getString(
            if (inLib) R.string.reader_setting_added else R.string.reader_setting_add_library
        )
        // Once the book is in the library, the button is disabled so it cannot be pressed again.
        binding.addButton.isEnabled = !inLib
        // The button and the card call the same listener and pass the clicked view, so the
        // receiver can tell the two apart.
        binding.addButton.setOnClickListener {
            listener?.invoke(it, book, recommend, sensorData)
        }
        binding.card.setOnClickListener {
            listener?.invoke(it, book, recommend, sensorData)
        }
        ImageLoader.with(binding.cover)
            .load(book.cover?.vert.orEmpty())
            .apply(RequestOptions()
                .placeholder(R.drawable.place_holder_cover)
                .error(R.drawable.default_cover))
            .transition(ImageOptions.defaults())
            .into(binding.cover)

    }
}
