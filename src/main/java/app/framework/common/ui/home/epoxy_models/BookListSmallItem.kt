/*
 * Shows one book as a small store list card. bind() fills the cover, name, intro, subclass, tag
 * and score from the lateinit book. A click reports the book, recommend and sensorData through
 * listener. recommend, book and sensorData must all be set before bind() is called, or reading
 * them throws.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.framework.common.ui.home.ItemSensorData
import com.fingerread.app.R
import app.ui.binding.StoreBookItemBinding3
import imageloader.ImageLoader
import app.model.Book
import app.model.StoreRecommend
import imageoptions.ImageOptions

class BookListSmallItem(context: Context) : FrameLayout(context, null, DEFAULT_FLAGS) {

    companion object {
        private const val DEFAULT_FLAGS = 0
    }

    /**
     * Inflated and attached on first access, so the child view is added only once, the first time
     * bind() runs.
     */
    private val binding: StoreBookItemBinding3 by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.store_item_book_list_small, this, false)
        addView(view)
        StoreBookItemBinding3.bind(view)
    }

    var visibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null

    var fullVisibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null

    var listener: ((Book, StoreRecommend, String, ItemSensorData) -> Unit)? = null

    lateinit var recommend: StoreRecommend
    lateinit var book: Book
    lateinit var sensorData: ItemSensorData

    fun bind() {
        ImageLoader.with(binding.coverImg)
            .load(book.cover?.vert ?: "")
            .placeholder(R.drawable.default_cover)
            .error(R.drawable.place_holder_cover)
            .transition(ImageOptions.create())
            .into(binding.coverImg)
        binding.bookNameTv.text = book.name
        binding.novelIntroTv.text = book.intro
        binding.categoryNameTv.text = book.subclassName
        binding.bookTag.text = book.bookTag
        // isVisible false maps to GONE, so a zero or negative score frees its space. The text is
        // still formatted below, e.g. 7.0f shows "7.0" using the default locale.
        binding.bookScore.isVisible = book.score > 0f
        binding.bookScore.text = "%.1f".format(book.score)
        binding.bookTag.isVisible = book.bookTag.isNotEmpty()
        setOnClickListener { listener?.invoke(book, recommend, "", sensorData) }
    }
}
