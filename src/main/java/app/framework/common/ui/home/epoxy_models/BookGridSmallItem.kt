/*
 * A smaller grid card that uses the same store_item_book_grid layout and binding as BookGridItem
 * and fills it the same way. In bindData, only the click handler differs: an ActionClickListener
 * with type 6.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.app.c0_2
import androidx.core.view.isVisible

import app.framework.common.ui.bookdetail.ActionClickListener
import app.framework.common.ui.home.ItemSensorData

import app.ui.binding.StoreItemBookBinding

import com.fingerread.app.R

import imageloader.ImageLoader
import imageoptions.ImageOptions
import app.model.Book
import app.model.StoreRecommend

class BookGridSmallItem(context: Context) : FrameLayout(context, null, DEFAULT_STYLE_ATTR) {
    companion object {
        const val DEFAULT_STYLE_ATTR = 0
    }

    /**
     * Must be assigned before bindData, which reads it; an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var book: Book
    lateinit var recommend: StoreRecommend
    lateinit var sensorData: ItemSensorData
    var listener: ((@ParameterName(name = "book") Book, @ParameterName(
        name = "recommend"
    ) StoreRecommend, @ParameterName(name = "button") String, @ParameterName(
        name = "sensorData"
    ) ItemSensorData) -> Unit)? = null
    var visibleChangeListener: ((visible: Boolean, sensorData: ItemSensorData) -> Unit)? = null
    var fullVisibleChangeListener: ((visible: Boolean, sensorData: ItemSensorData) -> Unit)? = null

    /**
     * Lazy, so nothing is inflated until bindData first touches binding; repeated binds reuse the
     * same child view.
     */
    private val binding by lazy {
        LayoutInflater.from(context).inflate(
            R.layout.store_item_book_grid, this, false
        ).also {
            this.addView(it)
        }.let {
            StoreItemBookBinding.bind(it)
        }
    }

    fun bindData() {
        binding.cover.let {
            c0_2.d(
                ImageLoader.load(it),
                book.cover?.vert ?: "",
                R.drawable.default_cover,
                R.drawable.place_holder_cover
            ).transition(ImageOptions.defaultOptions())
                .into(it)
        }
        binding.name.text = book.name
        binding.tag.text = book.bookTag
        // The tag is hidden with GONE when empty; whitespace alone still counts as content.
        binding.tag.isVisible = book.bookTag.isNotEmpty()
        // Each bind installs a new listener, replacing any earlier one set on this view.
        setOnClickListener(
            ActionClickListener(
                target = this,
                type = 6
            )
        )
    }
}
