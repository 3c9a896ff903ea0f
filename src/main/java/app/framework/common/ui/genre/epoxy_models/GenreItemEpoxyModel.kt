/*
 * Setters record the change through Epoxy's onMutation before storing the value, and they return
 * the model for chaining. bind then copies data, position and listener into the view before
 * calling bindData, so the view draws with all three set. equals and hashCode compare data and
 * position by value but the listener only by whether one is set.
 */
package app.framework.common.ui.genre.epoxy_models

import android.view.View
import android.view.ViewGroup
import app.model.NewGenreItem
import com.airbnb.epoxy.EpoxyModel

/**
 * Model of one genre tile: binds a GenreItem view, built in code, to its genre, its index inside
 * its group and the click listener.
 */
class GenreItemEpoxyModel : EpoxyModel<GenreItem>() {

    var data: NewGenreItem? = null
    var position = 0
    var listener: ((NewGenreItem) -> Unit)? = null

    fun data(data: NewGenreItem): GenreItemEpoxyModel {
        onMutation()
        this.data = data
        return this
    }

    fun position(position: Int): GenreItemEpoxyModel {
        onMutation()
        this.position = position
        return this
    }

    fun onItemClickListener(listener: ((NewGenreItem) -> Unit)?): GenreItemEpoxyModel {
        onMutation()
        this.listener = listener
        return this
    }

    override fun buildView(parent: ViewGroup): View {
        return GenreItem(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun bind(view: GenreItem) {
        super.bind(view)
        // Fails at bind time, not when the model is added, if data was never set.
        view.genre = data ?: throw IllegalStateException("A value is required for data")
        view.realPos = position
        view.listener = listener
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
        if (other !is GenreItemEpoxyModel) return false
        if (!super.equals(other)) return false
        // A new lambda on its own leaves the model equal, so Epoxy skips the rebind and the view
        // keeps the listener from its last bind.
        return data == other.data && position == other.position &&
            (listener == null) == (other.listener == null)
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + position
        return 31 * result + (if (listener != null) 1 else 0)
    }
}
