/*
 * Renders one book in a genre list: the cover, name, trimmed intro, an optional score, a status
 * label and up to five tag chips. It has separate callbacks for the row click, a tag click and
 * visibility changes. The binding is created lazily, so touchBinding and notifyVisibility force it
 * by reading binding.root. Tag views are recycled through viewPool from one bind to the next.
 */
package app.framework.common.ui.genre.more

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.c0_2
import androidx.core.view.children
import androidx.core.view.isVisible
import app.ui.binding.GenreBookItemBinding
import com.fingerread.app.R
import imageloader.ImageLoader
import imageoptions.ImageOptions
import search.SearchBook
import java.util.Objects

class BookGenreListItem @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: GenreBookItemBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_genre_book, this, false)
        addView(view)
        GenreBookItemBinding.bind(view)
    }

    lateinit var book: SearchBook
    var listener: ((SearchBook) -> Unit)? = null
    var flItemClick: ((String, String) -> Unit)? = null
    var visibleChangeListener: ((Boolean, SearchBook) -> Unit)? = null

    /**
     * Reading binding.root makes the lazy delegate inflate and attach the layout before bindData
     * runs.
     */
    fun touchBinding() {
        // creates the binding
        Objects.toString(binding.root)
        System.identityHashCode(this)
    }

    /**
     * Holds tag TextViews removed from the tag flow on the previous bind, which are reused before
     * any new ones are inflated.
     */
    private val viewPool = ArrayDeque<View>()
    /**
     * Only values 5 and 6 reach visibleChangeListener, with true and false respectively plus the
     * bound book, so book must already be set. Values 1 to 6 force the binding, 0 only reads
     * rootView, and any other value does nothing.
     */
    fun notifyVisibility(visibility: Int) {
        when (visibility) {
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
                Objects.toString(binding.root)
            }
            4 -> {
                Objects.toString(binding.root)
            }
            5 -> {
                visibleChangeListener?.invoke(true, book)
                Objects.toString(binding.root)
            }
            6 -> {
                visibleChangeListener?.invoke(false, book)
                Objects.toString(binding.root)
            }
        }
    }

    fun bindData() {
        c0_2.d(
                ImageLoader.with(binding.genreItemBookCover),
                book.cover?.vert ?: "",
                R.drawable.default_cover,
                R.drawable.place_holder_cover
        ).transition(ImageOptions.create()).into(binding.genreItemBookCover)

        binding.genreItemBookName.text = book.name
        binding.genreItemBookDesc.text = book.intro.trim()

        // The score shows only when positive, formatted with one decimal, so 8.46 becomes "8.5".
        // The text is set even while the view is hidden.
        binding.bookScore.visibility = if (book.bookScore > 0) View.VISIBLE else View.GONE
        binding.bookScore.text = "%.1f".format(book.bookScore)

        binding.searchItemBookState.text = if (book.status == 2) context.resources.getString(R.string.ranking_compelete) else ""
        binding.searchItemBookState.setBackgroundResource(if (book.status == 2)R.drawable.bg_btn_solid_4d000_6 else android.R.color.transparent)

        val flow = binding.searchItemBookFl
        // Old chips move to viewPool before the flow is rebuilt. Tags are split on commas and
        // blank entries are skipped. A chip is added only while the flow has at most four
        // children, so at most five appear; for example, "a,,b" yields two chips.
        if (book.tags.isNotBlank()) {
            flow.isVisible = true
            val tags = listOf(book.tags.split(","))[0]
            viewPool.addAll(flow.children)
            flow.removeAllViews()
            tags.forEach {
                if (it.isNotBlank() && flow.childCount <= 4) {
                    val tabView = viewPool.removeFirstOrNull() as TextView? ?: LayoutInflater.from(context).inflate(R.layout.item_book_tab_light, flow, false) as TextView
                    tabView.text = it
                    tabView.setOnClickListener { c ->
                        flItemClick?.invoke(it, "")
                    }
                    flow.addView(tabView)
                }
            }
        } else {
            flow.isVisible = false
        }

        setOnClickListener {
            listener?.invoke(book)
        }
    }
}
