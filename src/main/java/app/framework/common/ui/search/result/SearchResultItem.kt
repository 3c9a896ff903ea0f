/*
 * SearchResultItemModel_ sets book, position and both listeners, then calls bindData. bindData
 * fills every view from book and installs the click handlers. The binding is inflated lazily and
 * added as this frame's child. Tag chips are recycled: each bind moves the flow's chips into
 * viewPool and takes from it before inflating new ones.
 */
package app.framework.common.ui.search.result

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.c0_2
import androidx.core.view.children
import androidx.core.view.isVisible
import app.framework.common.ui.ranking.epoxy_models.ClickDispatcher
import app.ui.binding.SearchBookItemBinding2
import com.fingerread.app.R
import imageloader.ImageLoader
import imageoptions.ImageOptions
import search.SearchBook

/**
 * One book row of the search results: cover, name, intro, score, state and up to five tags.
 * A tap on the row reports the book and its position, a tap on a tag the tag and the book id.
 */
class SearchResultItem(context: Context) : FrameLayout(context) {

    /**
     * Inflation waits for the first access, which comes from bindData.
     */
    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.search_result_book_item, this, false)
        addView(view)
        SearchBookItemBinding2.bind(view)
    }

    /**
     * bindData throws if this is still unset.
     */
    lateinit var book: SearchBook
    var position = 0
    var listener: ((SearchBook, Int) -> Unit)? = null
    var onItemClick: ((String, String) -> Unit)? = null

    // Tag views taken out of the flow, reused on the next bind
    private val viewPool = ArrayDeque<View>()

    fun bindData() {
        c0_2.d(
            ImageLoader.with(binding.searchItemBookCover),
            book.cover?.vert ?: "",
            R.drawable.default_cover,
            R.drawable.place_holder_cover
        ).transition(ImageOptions.create()).into(binding.searchItemBookCover)
        binding.searchItemBookName.text = book.name
        binding.searchItemBookIntro.text = book.intro.trim()
        // A score of 0 or less hides the badge. The text is still formatted to one decimal, so
        // 7.46 shows as "7.5".
        binding.bookScore.visibility = if (book.bookScore > 0) View.VISIBLE else View.GONE
        binding.bookScore.text = "%.1f".format(book.bookScore)
        // Status 2 gets the completed label and a filled background. Any other status clears both,
        // so a recycled row loses them.
        binding.searchItemBookState.text = if (book.status == 2) context.resources.getString(R.string.ranking_compelete) else ""
        binding.searchItemBookState.setBackgroundResource(if (book.status == 2) R.drawable.bg_btn_solid_4d000_6 else android.R.color.transparent)

        val flow = binding.searchItemBookFl
        // With blank tags the flow is hidden and its previous chips stay in it, not in the pool.
        flow.isVisible = book.tags.isNotBlank()
        if (book.tags.isNotBlank()) {
            // Chips go to the pool before removeAllViews, so the loop below can reuse them.
            viewPool.addAll(flow.children)
            flow.removeAllViews()
            book.tags.split(",").forEach {
                // childCount <= 4 admits at most five chips. Blank entries, such as the middle of
                // "a,,b", are skipped.
                if (it.isNotBlank() && flow.childCount <= 4) {
                    val tagView = viewPool.removeFirstOrNull() as TextView?
                        ?: LayoutInflater.from(context).inflate(R.layout.item_book_tab_light, flow, false) as TextView
                    tagView.text = it
                    // Each chip gets a ClickDispatcher holding this row and the chip's tag text.
                    tagView.setOnClickListener(ClickDispatcher(1, this, it))
                    flow.addView(tagView)
                }
            }
        }
        // Reset on every bind, so the callback reports the current book and position.
        setOnClickListener { listener?.invoke(book, position) }
    }
}
