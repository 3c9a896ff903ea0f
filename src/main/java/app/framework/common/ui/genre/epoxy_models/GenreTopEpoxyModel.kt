/*
 * Works like the genre tile model but carries two indexes. position is this tab's own index and
 * selected is the index of the chosen tab, and both reach the view before bindData. Every setter
 * calls onMutation first, and bind throws if item was never set.
 */
package app.framework.common.ui.genre.epoxy_models

import android.view.View
import android.view.ViewGroup
import app.model.NewGenreGroup
import com.airbnb.epoxy.EpoxyModel

/**
 * Model of one tab of the genre top bar: binds a GenreTopItem view, built in code, to its group,
 * its index, the selected index and the click listener.
 */
class GenreTopEpoxyModel : EpoxyModel<GenreTopItem>() {

    var item: NewGenreGroup? = null
    var position = 0
    /**
     * The view receives this as selectPos, beside this tab's own index as realPos.
     */
    var selected = 0
    var clickListener: ((NewGenreGroup, Int) -> Unit)? = null

    fun item(item: NewGenreGroup): GenreTopEpoxyModel {
        onMutation()
        this.item = item
        return this
    }

    fun position(position: Int): GenreTopEpoxyModel {
        onMutation()
        this.position = position
        return this
    }

    fun selected(selected: Int): GenreTopEpoxyModel {
        onMutation()
        this.selected = selected
        return this
    }

    fun clickListener(clickListener: ((NewGenreGroup, Int) -> Unit)?): GenreTopEpoxyModel {
        onMutation()
        this.clickListener = clickListener
        return this
    }

    override fun buildView(parent: ViewGroup): View {
        return GenreTopItem(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun bind(view: GenreTopItem) {
        super.bind(view)
        view.group = item ?: throw IllegalStateException("A value is required for item")
        view.realPos = position
        view.selectPos = selected
        view.listener = clickListener
        view.bindData()
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * Fixed, so Epoxy never derives the view type from getDefaultLayout, which throws here.
     */
    override fun getViewType(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GenreTopEpoxyModel) return false
        if (!super.equals(other)) return false
        // selected takes part in equality. If every tab model is rebuilt with the selection moved
        // from 0 to 2, every tab compares unequal and Epoxy rebinds all of them, not just the two
        // that changed. The listener counts only by whether one is set.
        return item == other.item && position == other.position && selected == other.selected &&
            (clickListener == null) == (other.clickListener == null)
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (item?.hashCode() ?: 0)
        result = 31 * result + position
        result = 31 * result + selected
        return 31 * result + (if (clickListener != null) 1 else 0)
    }
}
