/*
 * Shows one book as a list row. bindBook fills a lazily inflated layout with the book's details
 * and up to four category tags, and sends row and tag clicks to the caller's callbacks. book and
 * sensorData must be assigned before bindBook, which reads both. The listeners can be set at any
 * time, because the click lambdas read them only when clicked.
 */
package app.framework.common.ui.home.more

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.c0_2
import androidx.core.view.children
import androidx.core.view.isVisible

import app.framework.common.ui.home.ItemSensorData

import app.model.Book

import app.ui.binding.BookItemBinding2

import com.fingerread.app.R

import imageloader.ImageLoader

import imageoptions.ImageOptions

import app.util.function.Function3

class BookMoreListItem(context: Context) : FrameLayout(context) {

    companion object {
        const val TYPE_DEFAULT = 0
    }

    lateinit var book: Book

    lateinit var sensorData: ItemSensorData

    // Tag views taken out of the category container, reused on the next bind
    private val recycledViews = ArrayDeque<View>()

    /**
     * First access inflates the row layout and attaches it to this view, so inflation happens
     * once, during the first bindBook.
     */
    private val binding by lazy {
        BookItemBinding2.bind(
            LayoutInflater.from(context).inflate(R.layout.item_home_more_book, this, false)
                .apply {
                    addView(this)
                }
        )
    }

    var listener: ((Book, ItemSensorData) -> Unit)? = null
    var visibleChangeListener: Function3<Boolean, Book, ItemSensorData, Unit>? = null
    var mFlItemClick: ((String) -> Unit)? = null

    fun bindBook() {
        c0_2.d(
            ImageLoader.with(binding.cover),
            book.cover?.vert ?: "",
            R.drawable.default_cover,
            R.drawable.place_holder_cover
        ).transition(ImageOptions.crossFade()).into(binding.cover)
        binding.name.text = book.name
        binding.desc.text = book.intro.trim()
        binding.score.text = String.format("%.1f", book.score)
        // Scores of zero or below are hidden; for example, 8.46 shows as 8.5 with one decimal.
        binding.score.isVisible = !(book.score <= 0f)
        binding.addText.text = book.bookTag
        binding.addText.isVisible = book.bookTag.isNotEmpty()
        // Only status 2 shows the completed label and its background; any other status gets empty
        // text on a transparent background.
        binding.state.text = if (book.status == 2) context.resources.getString(R.string.ranking_compelete) else ""
        binding.state.setBackgroundResource(if (book.status == 2) R.drawable.bg_btn_solid_4d000_6 else android.R.color.transparent)
        if (book.tags.isNotBlank()) {
            binding.category.isVisible = true
            val tabList = book.tags.split(",")
            binding.category.apply {
                // The current tag views are parked in recycledViews before the container is
                // cleared, so this bind reuses them instead of inflating new ones.
                recycledViews.addAll(children)
                removeAllViews()
                // Blank entries are skipped and adding stops at four children: for "a,,b,c,d,e"
                // the tags a, b, c and d are shown and e is dropped.
                tabList.forEachIndexed { _, s ->
                    if (s.isNotBlank() && childCount <= 3) {
                        val view = recycledViews.removeFirstOrNull() ?: LayoutInflater.from(context)
                            .inflate(R.layout.item_book_tab_light, this, false)
                        (view as TextView).text = s
                        view.setOnClickListener { mFlItemClick?.invoke(s) }
                        addView(view)
                    }
                }
            }
        } else {
            binding.category.isVisible = false
        }
        binding.root.setOnClickListener { listener?.invoke(book, sensorData) }
    }

}
