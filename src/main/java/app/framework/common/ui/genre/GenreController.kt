/*
 * Turns a NewGenreList into Epoxy rows: one title row per group followed by one row per genre
 * item, in list order. While building, it fills two maps that link each group index to its title's
 * adapter position and each adapter position back to its group. Title rows take the span count set
 * through setDefaultSpanSize, and item rows take one span. Item clicks are passed to the listener
 * stored by setOnGenreItemClickedListener.
 */
package app.framework.common.ui.genre

import app.framework.common.ui.genre.epoxy_models.GenreItemEpoxyModel
import app.framework.common.ui.genre.epoxy_models.GenreTitleItem_
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.TypedEpoxyController
import app.model.NewGenreItem
import app.model.NewGenreList

class GenreController : TypedEpoxyController<NewGenreList>() {

    /**
     * The span count is read from mGenreSpanSize each time the callback runs, so a later
     * setDefaultSpanSize call applies to later layout passes.
     */
    internal val defaultSpanSize = EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> mGenreSpanSize }

    private val spanSize1 = EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 1 }

    private var mGenreSpanSize = 2

    private var bookItemClickedListener: ((NewGenreItem) -> Unit)? = null

    // <分类下标, 标题在列表中的位置>
    val positionByCategory = mutableMapOf<Int, Int>()

    // <列表位置, 分类下标>
    val categoryByPosition = mutableMapOf<Int, Int>()

    override fun buildModels(data: NewGenreList) {
        // index tracks the adapter position. For example, group 0 with 3 items puts its title at 0
        // and its items at 1–3, and index ends at 4 for group 1's title.
        var index = 0
        data.list.forEachIndexed { src, genreTitleItem ->
            positionByCategory[src] = index
            categoryByPosition[index] = src
            add(GenreTitleItem_().apply {
                id("genreTitleItem ${genreTitleItem.title} $src")
                group(genreTitleItem)
                spanSizeOverride(defaultSpanSize)
            })

            val list = genreTitleItem.item
            list.forEachIndexed { i, genreItem ->
                index += 1
                // 子集
                categoryByPosition[index] = src
                add(GenreItemEpoxyModel().apply {
                    // Epoxy ids must be unique, so two items in one group that share a groupId
                    // would produce the same id.
                    id("genreItem ${genreTitleItem.title} ${list.size} ${genreItem.groupId} $src")
                    data(genreItem)
                    // This is the item's index within its own group, not its adapter position.
                    position(i)
                    onItemClickListener { newGenreItem ->
                        bookItemClickedListener?.invoke(newGenreItem)
                    }
                    spanSizeOverride(spanSize1)
                })
            }
            // This step moves past the last item, or past the title alone when the group is empty,
            // so the next title gets a fresh position.
            index += 1
        }
    }

    fun setDefaultSpanSize(mGenreSpanSize: Int) {
        this.mGenreSpanSize = mGenreSpanSize
    }

    fun setOnGenreItemClickedListener(bookItemClickedListener: ((NewGenreItem) -> Unit)?) {
        this.bookItemClickedListener = bookItemClickedListener
    }

    companion object {
        const val TAG = "DiscountController"
    }
}
