/*
 * Shows one book as a row with cover, name, intro, score and up to three tags, and reports taps on
 * the row and on each tag through the callback properties. The caller sets book and sensorData,
 * then calls bind(). The first bind inflates the layout into this frame, and tag views are pooled
 * and reused between binds.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.c0_2
import androidx.core.view.children
import androidx.core.view.isVisible
import app.framework.common.ui.home.ItemSensorData
import com.fingerread.app.R
import app.ui.binding.RankingBookItemBinding
import imageloader.ImageLoader
import imageoptions.ImageOptions
import app.model.Book

class BookLikeItem(context: Context) : FrameLayout(context, null, 0) {

    var listener: ((Book, ItemSensorData) -> Unit)? = null

    /**
     * Called with the fixed type "ranking_book_tagclick" and the tapped tag's text.
     */
    var tagListener: ((type: String, value: String) -> Unit)? = null

    lateinit var sensorData: ItemSensorData

    lateinit var book: Book

    var visibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null

    var fullVisibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null

    /**
     * Built on first access: inflates without attaching, adds the view as this frame's child, then
     * binds it, so the layout is added only once.
     */
    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.store_item_book_like, this, false)
        addView(view)
        RankingBookItemBinding.bind(view)
    }

    // Tag views taken out of the flow layout, reused on the next bind
    private val recycledTabViews = ArrayDeque<View>()

    /**
     * book and sensorData must be set before this runs, or reading them throws. Each call
     * overwrites every view, so the item can be bound again to another book.
     */
    fun bind() {

        binding.run {
            c0_2.d(
                ImageLoader.from(storeBookCover),
                book.cover?.vert ?: "",
                R.drawable.default_cover,
                R.drawable.place_holder_cover
            ).transition(ImageOptions.create()).into(storeBookCover)
            storeBookName.text = book.name
            storeBookDesc.text = book.intro
            // 评分
            bookScore.isVisible = book.score > DEFAULT_VALUE
            bookScore.text = String.format("%.1f", book.score)

            if (book.tags.isNotBlank()) {
                rankingItemBookFl.isVisible = true
                // For "a,,b" the split gives an empty middle entry, which the loop skips.
                val tabs = book.tags.split(",")
                val tabsView = rankingItemBookFl

                tabsView.run {
                    // Moves the previous bind's tag views into the pool before clearing, so they
                    // are reused rather than inflated again.
                    recycledTabViews.addAll(children)
                    removeAllViews()
                }
                tabs.forEach { tab ->
                    if (tab.isBlank()) return@forEach
                    // Adds a tag only while at most two are shown. For "a,b,c,d" the counts 0, 1
                    // and 2 admit a, b and c, and d is dropped.
                    if (tabsView.childCount <= 2) {
                        val tabView =
                            recycledTabViews.removeFirstOrNull() as TextView? ?: LayoutInflater.from(context)
                                .inflate(R.layout.ranking_item_book_tab, tabsView, false) as TextView
                        tabView.run {
                            text = tab
                            setOnClickListener {
                                tagListener?.invoke("ranking_book_tagclick", tab)
                            }
                        }
                        tabsView.addView(tabView)
                    }
                }
            } else {
                rankingItemBookFl.isVisible = false
            }

            // Taps on the inflated root report the item; the lambda reads book and sensorData at
            // tap time.
            root.setOnClickListener {
                listener?.invoke(book, sensorData)
            }
        }
    }

    companion object{
        private val DEFAULT_VALUE = 0
    }
}
