/*
 * Shows one book as a ranked card in a trending list. The caller sets rank, book, recommend and
 * sensorData, then bind() fills the cover, name, score and subclass and styles the rank badge by
 * position. All three lateinit properties must be set before bind(). A click passes book,
 * recommend and sensorData to listener, reading them at click time.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.framework.common.ui.home.ItemSensorData
import com.fingerread.app.R
import app.ui.binding.HomeTrendingItemBookBinding
import imageloader.ImageLoader
import app.model.Book
import app.model.StoreRecommend
import imageoptions.ImageOptions

class BookRankingSmallItem(context: Context) : FrameLayout(context, null, DEFAULT_FLAGS) {

    companion object {
        private const val DEFAULT_FLAGS = 0
    }

    private val binding: HomeTrendingItemBookBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.home_trending_item_book, this, false)
        addView(view)
        HomeTrendingItemBookBinding.bind(view)
    }

    /**
     * Zero-based position: bind() shows rank + 1, so rank 0 is displayed as "1".
     */
    @JvmField
    var rank = 0

    var visibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null

    var fullVisibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null

    var listener: ((Book, StoreRecommend, ItemSensorData) -> Unit)? = null

    lateinit var recommend: StoreRecommend

    lateinit var book: Book

    lateinit var sensorData: ItemSensorData

    fun bind() {
        ImageLoader.with(binding.coverIv)
            .load(book.cover?.vert)
            .placeholder(R.drawable.place_holder_cover)
            .error(R.drawable.default_cover)
            .transition(ImageOptions.create())
            .into(binding.coverIv)
        binding.bookNameTv.text = book.name
        binding.score.apply {
            // INVISIBLE rather than GONE keeps the score's space, so the layout stays the same
            // whether or not a score is shown.
            visibility = if (book.score > 0f) View.VISIBLE else View.INVISIBLE
            text = "%.1f".format(book.score)
        }
        binding.categoryTv.text = book.subclassName
        binding.rankTv.apply {
            text = (rank + 1).toString()
            // The top three ranks get a highlighted score colour and their own badge
            when(rank) {
                0 -> {
                    binding.score.setTextColor(Color.parseColor("#FFFF9200"))
                    setBackgroundResource(R.drawable.search_recommend_subscript_one)
                }

                1 -> {
                    binding.score.setTextColor(Color.parseColor("#FFFF9200"))
                    setBackgroundResource(R.drawable.search_recommend_subscript_two)
                }

                2 -> {
                    binding.score.setTextColor(Color.parseColor("#FFFF9200"))
                    setBackgroundResource(R.drawable.search_recommend_subscript_three)
                }

                else -> {
                    binding.score.setTextColor(Color.parseColor("#FFA3A1A6"))
                    setBackgroundResource(R.drawable.bg_rank_solid_33020103_left4_right10)
                }
            }
        }
        setOnClickListener { listener?.invoke(book, recommend, sensorData) }
    }
}
