/*
 * Shows one recommended book in the book-detail grid: cover image, name and an optional tag.
 * Callers assign book, recommend and sensorData and then call bindData. Root clicks go to
 * BookDetailClickListener2 with this item and code 1, and visibility events reach the listeners
 * through dispatchAction. The listener fields are nullable and are skipped when unset.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.c0_2
import app.framework.common.ui.bookdetail.BookDetailClickListener2
import app.framework.common.ui.home.ItemSensorData
import com.fingerread.app.R
import app.ui.binding.BookItemBinding
import imageloader.ImageLoader
import java.util.Objects
import app.model.Book
import app.model.Recommend
import imageoptions.ImageOptions

class DetailRecommendBookItem(
    context: Context
) : FrameLayout(context, null, DEFAULT_VALUE) {
    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_book_detail_grid, this, false)
        addView(view)
        BookItemBinding.bind(view)
    }
    /**
     * book, recommend and sensorData are lateinit and must be set before bindData or
     * dispatchAction reads them.
     */
    lateinit var book: Book
    lateinit var recommend: Recommend
    var listener: ((book: Book, recommend: Recommend, sensorData: ItemSensorData) -> Unit)? = null
    var visibleChangeListener: ((isVisible: Boolean, sensorData: ItemSensorData) -> Unit)? = null
    var fullVisibleChangeListener: ((isVisible: Boolean, sensorData: ItemSensorData) -> Unit)? = null
    lateinit var sensorData: ItemSensorData

    fun bindData() {
        // A null cover or null vert falls back to an empty string, which is passed along with the
        // two drawables; the result gets a transition and is loaded into the cover view.
        c0_2.d(
            ImageLoader.load(binding.bookItemCover),
            book.cover?.vert ?: "", R.drawable.default_cover, R.drawable.place_holder_cover
        )
            .transition(ImageOptions.create())
            .into(binding.bookItemCover)
        binding.bookItemName.text = book.name
        binding.bookAddText.text = book.bookTag
        // An empty bookTag hides the label instead of leaving an empty text view in the layout.
        binding.bookAddText.visibility = if (book.bookTag.isNotEmpty()) View.VISIBLE else View.GONE
        binding.root.setOnClickListener(
            BookDetailClickListener2(this, 1)
        )
    }

    fun logState() {
        Objects.toString(binding.root)
        System.identityHashCode(this)
    }

    // 3 / 4: full visibility lost / gained, 5 / 6: visibility gained / lost
    fun dispatchAction(action: Int) {
        when (action) {
            0 -> {
                Objects.toString(rootView)
            }

            1 -> {
                Objects.toString(binding.root)
            }

            2 -> {
                Objects.toString(binding.root)
            }

            3 -> {
                // With the safe call, sensorData is evaluated only when the listener is set. An
                // unset listener never touches the lateinit field, while a set one throws if
                // sensorData is still uninitialized.
                fullVisibleChangeListener?.invoke(false, sensorData)
                Objects.toString(binding.root)
            }

            4 -> {
                fullVisibleChangeListener?.invoke(true, sensorData)
                Objects.toString(binding.root)
            }

            5 -> {
                visibleChangeListener?.invoke(true, sensorData)
                Objects.toString(binding.root)
            }

            6 -> {
                visibleChangeListener?.invoke(false, sensorData)
                Objects.toString(binding.root)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
