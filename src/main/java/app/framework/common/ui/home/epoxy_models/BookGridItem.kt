/*
 * A grid card for one book: a FrameLayout that lazily inflates the store grid layout and shows
 * cover, name and tag from book in bindData, which needs book set first. Clicks go to a
 * DetailClickListener with type 10.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.app.c0_2
import androidx.core.view.isVisible

import app.framework.common.ui.bookdetail.DetailClickListener
import app.framework.common.ui.home.ItemSensorData

import app.ui.binding.StoreItemBookBinding

import com.fingerread.app.R

import imageloader.ImageLoader
import imageoptions.ImageOptions
import app.model.Book
import app.model.StoreRecommend

class BookGridItem(context: Context) : FrameLayout(context, null, DEFAULT_STYLE_ATTR) {
    companion object {
        const val DEFAULT_STYLE_ATTR = 0
    }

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
     * First access inflates the layout without attaching it, adds it as the only child, then binds
     * it; later accesses reuse that binding.
     */
    private val binding by lazy {
        LayoutInflater.from(context).inflate(R.layout.store_item_book_grid, this, false).also {
            this.addView(it)
        }.let {
            StoreItemBookBinding.bind(it)
        }
    }

    fun bindData() {
        binding.cover.let {
            // A missing cover becomes an empty string before it reaches the loader.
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
        // isVisible false sets GONE, so an empty tag takes no space; a whitespace-only tag is not
        // empty and stays shown.
        binding.tag.isVisible = book.bookTag.isNotEmpty()
        setOnClickListener(
            DetailClickListener(
                target = this,
                type = 10
            )
        )
    }
}
