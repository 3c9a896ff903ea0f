/*
 * Epoxy model that builds a full-width TitleItem in code and feeds it a StoreRecommend and a
 * String callback. The builder setters report each change through onMutation, and recommend also
 * sets bit 0 of assignedAttributes, which addTo checks so that a model without a recommendation
 * fails when it is added to a controller. A full bind resets the view's top margin and background
 * before pushing values, while the diffing overload pushes only values that differ from the
 * previously bound model. handlePostBind calls bindRecommend on the view after binding ends.
 */
package app.framework.common.ui.home.epoxy_models

import android.view.View
import android.view.ViewGroup
import util.HashCodes
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import app.model.StoreRecommend
import java.util.BitSet

class TitleItemModel : EpoxyModel<TitleItem>(), GeneratedModel<TitleItem> {
    var recommend: StoreRecommend? = null

    /**
     * Only bit 0 is ever set or read, by recommend and addTo; reset clears it.
     */
    val assignedAttributes = BitSet(4)

    var listener: ((String) -> Unit)? = null

    override fun handlePreBind(holder: EpoxyViewHolder, item: TitleItem, position: Int) {
        // Throws if the model changed after addTo, such as a setter called in between.
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // super.addTo has already run, so the model is in the controller when this throws.
        if (!assignedAttributes.get(0)) {
            throw IllegalStateException("A value is required for recommend")
        }
    }

    override fun handlePostBind(item: TitleItem, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        item.bindRecommend()
    }

    override fun bind(view: TitleItem) {
        super.bind(view)
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        // Margin and background are forced to 0 on every full bind, and color 0 is fully
        // transparent.
        params.topMargin = 0
        view.layoutParams = params
        view.setBackgroundColor(0)
        view.listener = listener
        // recommend() rejects null, so `!!` fails only on a model that never received a
        // recommendation or was reset.
        view.recommend = recommend!!
    }

    override fun buildView(parent: ViewGroup): View {
        return TitleItem(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    fun withId(id: String): TitleItemModel {
        super.id(id)
        return this
    }

    fun listener(listener: ((String) -> Unit)?): TitleItemModel {
        onMutation()
        this.listener = listener
        return this
    }

    fun recommend(recommend: StoreRecommend?): TitleItemModel {
        // Null is rejected before any state changes, so a failed call leaves the bit and the field
        // as they were.
        if (recommend == null) {
            throw IllegalArgumentException("recommend cannot be null")
        }
        assignedAttributes.set(0)
        onMutation()
        this.recommend = recommend
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is TitleItemModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (recommend != other.recommend) {
            return false
        }
        // Listeners are only compared by whether they are set.
        return (listener == null) == (other.listener == null)
    }

    fun withSpanSizeOverride(callback: EpoxyModel.SpanSizeOverrideCallback?): TitleItemModel {
        super.spanSizeOverride(callback)
        return this
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * Always returns the full span count, so in a 3-span grid the title fills a whole row.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    public override fun getViewType(): Int {
        return 0
    }

    override fun hashCode(): Int {
        // With recommend null and no listener the result is base × 29791 (31 cubed), and a set
        // listener adds 1, which matches equals comparing only whether a listener is present.
        val base = HashCodes.combine(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31)
        return (((base + (recommend?.hashCode() ?: 0)) * 31 + 0) * 31 + 0) * 31 + (if (listener != null) 1 else 0)
    }

    override fun hide(): EpoxyModel<TitleItem> {
        super.hide()
        return this
    }

    override fun id(id: Long): EpoxyModel<TitleItem> {
        super.id(id)
        return this
    }

    override fun layout(layoutRes: Int): EpoxyModel<TitleItem> {
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        view: TitleItem
    ) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view)
    }

    override fun onVisibilityStateChanged(visibilityState: Int, view: TitleItem) {
        super.onVisibilityStateChanged(visibilityState, view)
    }

    override fun reset(): EpoxyModel<TitleItem> {
        // Clearing the bit makes a reset model fail addTo until recommend is called again.
        assignedAttributes.clear()
        recommend = null
        listener = null
        super.reset()
        return this
    }

    override fun show(): EpoxyModel<TitleItem> {
        super.show()
        return this
    }

    override fun spanSizeOverride(callback: EpoxyModel.SpanSizeOverrideCallback?): EpoxyModel<TitleItem> {
        super.spanSizeOverride(callback)
        return this
    }

    override fun toString(): String {
        return "TitleItemModel_{recommend_StoreRecommend=$recommend, color_Int=0, margin_Int=0}" + super.toString()
    }

    override fun unbind(view: TitleItem) {
        super.unbind(view)
        // Dropping the callback keeps a recycled view from invoking the listener of a model it no
        // longer shows.
        view.listener = null
    }

    override fun id(vararg ids: Number?): EpoxyModel<TitleItem> {
        super.id(*ids)
        return this
    }

    override fun show(show: Boolean): EpoxyModel<TitleItem> {
        super.show(show)
        return this
    }

    override fun id(id1: Long, id2: Long): EpoxyModel<TitleItem> {
        super.id(id1, id2)
        return this
    }

    override fun id(key: CharSequence?): EpoxyModel<TitleItem> {
        super.id(key)
        return this
    }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): EpoxyModel<TitleItem> {
        super.id(key, *otherKeys)
        return this
    }

    override fun id(key: CharSequence?, id: Long): EpoxyModel<TitleItem> {
        super.id(key, id)
        return this
    }

    override fun bind(view: TitleItem, previouslyBoundModel: EpoxyModel<*>) {
        // A previous model of another class gives nothing to diff against, so every value is bound
        // in full.
        if (previouslyBoundModel !is TitleItemModel) {
            bind(view)
        } else {
            // Unlike the full bind, this path does not reset the margin or background.
            super.bind(view)
            // Listeners are compared only by whether they are set, as in equals.
            if ((listener == null) != (previouslyBoundModel.listener == null)) {
                view.listener = listener
            }
            if (recommend != previouslyBoundModel.recommend) {
                view.recommend = recommend!!
            }
        }
    }
}
