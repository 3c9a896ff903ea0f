/*
 * Builds the row of top genre tabs from a list of NewGenreGroup, marks one index as selected, and
 * reports taps through an optional callback. buildModels keeps the last data in list, so setSelect
 * can rebuild the row with a new selected index.
 */
package app.framework.common.ui.genre

import app.framework.common.ui.genre.epoxy_models.GenreTopEpoxyModel
import com.airbnb.epoxy.TypedEpoxyController
import app.model.NewGenreGroup

class GenreTopController :
    TypedEpoxyController<List<NewGenreGroup>>() {

    companion object {
        const val TAG = "GenreTopController"
    }

    var list: List<NewGenreGroup>? = null
    var selected = 0

    private var topClickedListener: ((Int) -> Unit)? = null

    fun setOnGenreItemClickedListener(topClickedListener: ((Int) -> Unit)?) {
        this.topClickedListener = topClickedListener
    }

    fun setSelect(select: Int) {
        selected = select
        // Passing the stored list back to setData makes buildModels run again, so every model
        // picks up the new selected value.
        this@GenreTopController.setData(list)
    }

    override fun buildModels(data: List<NewGenreGroup>) {
        list = data
        data.forEachIndexed { index, genre ->
            GenreTopEpoxyModel().apply {
                id("genreTopItem ${genre.title}")
                position(index)
                selected(this@GenreTopController.selected)
                item(genre)
                clickListener { _, modelPosition ->
                    topClickedListener?.invoke(modelPosition)
                }
            }.also {
                add(it)
            }
        }
    }
}
