/*
 * Shows one book from a store recommendation as a row with cover, name, intro, category, an
 * optional badge tag and a score, and reports taps on the whole item. book, recommend and
 * sensorData must all be set before bind(), and the first bind inflates the layout into this
 * frame.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.c0_2
import androidx.core.view.isVisible
import app.framework.common.ui.home.ItemSensorData
import com.fingerread.app.R
import app.ui.binding.StoreBookItemBinding
import app.util.function.Function4
import imageloader.ImageLoader
import imageoptions.ImageOptions
import app.model.Book
import app.model.StoreRecommend

class BookListItem(context: Context) : FrameLayout(context, null, 0) {
    /**
     * Called on tap with the book, the recommend, the fixed click source "bookcell" and
     * sensorData, all read when the tap happens.
     */
    var listener: Function4<Book, StoreRecommend, String, ItemSensorData, Unit>? = null // book, recommend, tag, sensorData

    lateinit var sensorData: ItemSensorData

    lateinit var book: Book

    lateinit var recommend: StoreRecommend

    var visibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null

    var fullVisibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null

    /**
     * Inflated and added as this frame's child on first access, which happens in the first bind().
     */
    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.store_item_book_list, this, false)
        addView(view)
        StoreBookItemBinding.bind(view)
    }

    fun bind() {
        binding.run {
            // 加载封面
            c0_2.d(
                ImageLoader.from(storeBookCover),
                book.cover?.vert ?: "",
                R.drawable.default_cover,
                R.drawable.place_holder_cover
            ).transition(ImageOptions.create()).into(storeBookCover)

            storeBookName.text = book.name // 书名
            storeBookDesc.text = book.intro // 简介
            categoryName.run {
                text = book.subclassName // 分类名
            }
            bookTag.run {
                text = book.bookTag
            }
            // 评分
            bookScore.isVisible = book.score > DEFAULT_VALUE
            bookScore.text = String.format("%.1f", book.score)

            // The badge hides only when bookTag is empty; a blank but non-empty tag stays visible.
            bookTag.isVisible = book.bookTag.isNotEmpty()

            // The listener is set on the frame itself, so a tap anywhere on the item reports the
            // book.
            this@BookListItem.run {
                setOnClickListener {
                    listener?.invoke(book, recommend, "bookcell", sensorData)
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
