/*
 * A free-book channel card: a FrameLayout that inflates its own item layout on first use and fills
 * it from book when bindData is called. book must be assigned before bindData, or the lateinit
 * read throws, and the click handler is attached again on every bind.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.c0_2

import app.framework.common.ui.activitycenter.ActivityCenterClickListener
import app.framework.common.ui.home.ItemSensorData

import app.ui.binding.RankingBookItemBinding2

import com.fingerread.app.R

import imageloader.ImageLoader
import imageoptions.ImageOptions
import app.model.Book
import app.model.StoreRecommend

class BookChannelFreeItem(context: Context) : FrameLayout(context, null, DEFAULT_STYLE_ATTR) {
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
     * Inflated with attachToRoot false and then added by hand, so the layout becomes this view's
     * single child the first time binding is read.
     */
    private val binding by lazy {
        LayoutInflater.from(context).inflate(R.layout.item_channel_free_book, this, false).also {
            this.addView(it)
        }.let {
            RankingBookItemBinding2.bind(it)
        }
    }

    fun bindData() {
        binding.bookCover.let {
            // A null vert cover URL is passed through unchanged here, while the grid items
            // substitute an empty string.
            c0_2.d(
                ImageLoader.load(it),
                book.cover?.vert, R.drawable.default_cover, R.drawable.place_holder_cover
            ).transition(ImageOptions.defaultOptions())
                .into(it)
        }
        binding.bookTitle.text = book.name

        book.bookTag.run {
            // A blank tag hides the label with INVISIBLE, so it keeps its space and the card
            // layout does not shift; the text is set either way.
            if (isBlank()) {
                binding.addOnIcon.visibility = View.INVISIBLE
            } else {
                binding.addOnIcon.visibility = View.VISIBLE
            }
            binding.addOnIcon.text = this
        }

        setOnClickListener(
            ActivityCenterClickListener(
                target = this,
                actionId = 7
            )
        )
    }
}
