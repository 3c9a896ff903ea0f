/*
 * A book row: the owner sets book, position and callbacks, then calls bindData, which fills the
 * cover, text, 1-based rank badge and up to three tag chips and installs the row click. Tag views
 * are recycled through viewPool between binds of the same row.
 */
package app.framework.common.ui.ranking.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.c0_2
import androidx.core.view.children
import app.model.RankBook
import com.fingerread.app.R
import imageloader.ImageLoader
import app.ui.binding.RankingItemBinding3
import imageoptions.ImageOptions
import app.util.function.Function3

class BookRankingNewItem @JvmOverloads constructor(context: Context) : FrameLayout(context) {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * The layout is inflated and added on the first bindData call, and later binds reuse it.
     */
    private val binding: RankingItemBinding3 by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.ranking_item_book, this, false)
        addView(view)
        RankingItemBinding3.bind(view)
    }
    lateinit var book: RankBook
    /**
     * With the default 0, the row shows rank "1" with the first-place badge.
     */
    var position: Int = DEFAULT_POSITION
    var listener: ((RankBook, Int) -> Unit)? = null
    var mFlItemClick: ((tag: String) -> Unit)? = null
    /**
     * Holds tag TextViews taken out of flowLayout at the start of each tagged bind. Views not
     * reused stay here for the next bind.
     */
    val viewPool = ArrayDeque<View>()

    var visibleChangeListener: Function3<String, Boolean, Int, Unit>? = null

    fun bindData() {
        c0_2.d(
            ImageLoader.with(binding.cover),
            book.bookCover?.vert,
            R.drawable.default_cover, R.drawable.place_holder_cover
        ).transition(ImageOptions.defaults()).into(binding.cover)
        binding.title.text = book.name
        binding.sort.text = book.subCategory
        // %.1f rounds to one decimal, so 4.56 shows "4.6". A score of 0.0 or below hides the
        // label.
        binding.score.text = String.format("%.1f", book.score)
        binding.score.visibility = if (book.score > 0.0) View.VISIBLE else View.GONE
        // position is 0-based, so position 4 shows "5".
        binding.rank.text = "${position + 1}"
        // Only positions 0, 1 and 2 get medal drawables, and all later positions share one plain
        // background.
        when (position) {
            0 -> {
                binding.rank.setBackgroundResource(R.drawable.ic_item_ranking_book_1)
            }

            1 -> {
                binding.rank.setBackgroundResource(R.drawable.ic_item_ranking_book_2)
            }

            2 -> {
                binding.rank.setBackgroundResource(R.drawable.ic_item_ranking_book_3)
            }

            else -> {
                binding.rank.setBackgroundResource(R.drawable.bg_rank_solid_33020103_left4_right10)
            }
        }
        // A blank tag string only hides flowLayout; its existing chips stay as children and are
        // not moved to the pool.
        if (book.bookTags.isBlank()) {
            binding.flowLayout.visibility = View.GONE
        } else {
            binding.flowLayout.visibility = View.VISIBLE
            // Blank pieces are skipped and the child count caps the chips at three, so "a,,b,c,d"
            // shows a, b and c.
            val tempTagList = book.bookTags.split(",")
            binding.flowLayout.apply {
                // Keep the current tag views for reuse, then show at most three tags.
                viewPool.addAll(children)
                removeAllViews()
                tempTagList.forEach { tag ->
                    if (tag.isNotBlank() && childCount <= 2) {
                        // A pooled view is reused when viewPool.removeFirstOrNull() returns one, and a new tag
                        // view is inflated otherwise.
                        val tagView = viewPool.removeFirstOrNull() as TextView? ?: LayoutInflater.from(context)
                            .inflate(R.layout.ranking_item_book_tab, this, false) as TextView
                        tagView.text = tag
                        // The listener is replaced on every bind, so a reused chip reports its new
                        // tag.
                        tagView.setOnClickListener {
                            mFlItemClick?.invoke(tag)
                        }
                        addView(tagView)
                    }
                }
            }
        }
        setOnClickListener {
            // book and position are read when the click happens, so a click reports the values
            // from the latest bind.
            listener?.invoke(book, position)
        }
    }

}
