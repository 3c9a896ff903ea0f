/*
 * Epoxy model that binds a list of StoreNavigation entries and a click callback onto a
 * NavigatorItem view built in code rather than from a layout. Callers fill it through
 * withStoreNavigation and withListener, which record the change with onMutation. addTo refuses the
 * model unless withStoreNavigation was called, tracked by bit 0 of assignedAttributes. Bind pushes
 * the values into the view, and the diffing bind pushes only those that differ from the previous
 * model. handlePostBind then calls setupRecycler, and unbind clears the listener and detaches the
 * touch listener. Equality and hashing compare the list and only whether a listener is present.
 */
package app.framework.common.ui.home.epoxy_models

import android.view.View
import android.view.ViewGroup

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel

import app.model.StoreNavigation

import java.util.BitSet

class NavigatorItemModel : EpoxyModel<NavigatorItem>(), GeneratedModel<NavigatorItem> {

    var storeNavigation: List<StoreNavigation>? = null

    /**
     * Bit 0 is set only by withStoreNavigation and cleared by reset; assigning the storeNavigation
     * property directly does not set it.
     */
    val assignedAttributes = BitSet(2)

    var listener: ((StoreNavigation) -> Unit)? = null

    override fun handlePreBind(holder: EpoxyViewHolder, item: NavigatorItem, position: Int) {
        // Throws if the model was mutated after being added to the controller, so a model must not
        // be changed once addTo has run.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
            position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // The check runs after the model is already added. If withStoreNavigation was never
        // called, building the controller fails here.
        if (!assignedAttributes.get(0)) {
            throw IllegalStateException("A value is required for storeNavigation")
        }
    }

    override fun handlePostBind(item: NavigatorItem, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        // Runs after bind, so the view already holds storeNavigation and listener when its
        // recycler is set up.
        item.setupRecycler()
    }

    override fun bind(item: NavigatorItem) {
        super.bind(item)
        // The non-null assertion throws if storeNavigation was set back to null after
        // withStoreNavigation.
        item.storeNavigation = storeNavigation!!
        item.listener = listener
    }

    override fun buildView(parent: ViewGroup): View {
        // Passes null attributes. The view fills the parent's width and wraps its content in
        // height.
        return NavigatorItem(parent.context, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Each model using this gets the same string id "navigationItem", so Epoxy treats them as the
     * same item across rebuilds.
     */
    fun setNavigationItemId(): NavigatorItemModel {
        super.id("navigationItem")
        return this
    }

    fun withListener(listener: ((StoreNavigation) -> Unit)?): NavigatorItemModel {
        // Calls onMutation before the write so the debug validation catches changes made after
        // add.
        onMutation()
        this.listener = listener
        return this
    }

    fun withSpanSizeOverride(callback: EpoxyModel.SpanSizeOverrideCallback?): NavigatorItemModel {
        super.spanSizeOverride(callback)
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is NavigatorItemModel) return false
        if (!super.equals(other)) return false
        if (storeNavigation != other.storeNavigation) return false
        // Listeners are compared by presence only. Two models holding different non-null lambdas
        // are equal, so replacing one lambda with another does not count as a change.
        return (listener == null) == (other.listener == null)
    }

    fun withStoreNavigation(storeNavigation: List<StoreNavigation>?): NavigatorItemModel {
        // A null list is rejected before bit 0 is set, so a null argument never satisfies the
        // check in addTo.
        if (storeNavigation == null) {
            throw IllegalArgumentException("storeNavigation cannot be null")
        }
        assignedAttributes.set(0)
        onMutation()
        this.storeNavigation = storeNavigation
        return this
    }

    override fun getDefaultLayout(): Int {
        // There is no layout resource; buildView supplies the view.
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // Always takes the full row; with 3 total spans it returns 3.
        return totalSpanCount
    }

    override fun getViewType(): Int = 0

    override fun hashCode(): Int {
        var result = super.hashCode()
        // four slots that always contribute 0
        repeat(4) { result = 31 * result }
        result = 31 * result + (storeNavigation?.hashCode() ?: 0)
        // Adds 1 or 0 for listener presence, matching how equals compares listeners.
        result = 31 * result + (if (listener != null) 1 else 0)
        return result
    }

    override fun hide(): EpoxyModel<NavigatorItem> {
        super.hide()
        return this
    }

    override fun id(id: Long): EpoxyModel<NavigatorItem> {
        super.id(id)
        return this
    }

    override fun layout(layoutRes: Int): EpoxyModel<NavigatorItem> {
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        item: NavigatorItem
    ) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, item)
    }

    override fun onVisibilityStateChanged(visibilityState: Int, item: NavigatorItem) {
        super.onVisibilityStateChanged(visibilityState, item)
    }

    override fun reset(): EpoxyModel<NavigatorItem> {
        // Clearing the bits means addTo throws again until withStoreNavigation is called after
        // reset.
        assignedAttributes.clear()
        storeNavigation = null
        listener = null
        super.reset()
        return this
    }

    override fun shouldSaveViewState(): Boolean = true

    override fun show(): EpoxyModel<NavigatorItem> {
        super.show()
        return this
    }

    override fun spanSizeOverride(callback: EpoxyModel.SpanSizeOverrideCallback?): EpoxyModel<NavigatorItem> {
        super.spanSizeOverride(callback)
        return this
    }

    override fun toString(): String {
        return "NavigatorItemModel_{storeNavigation_List=" + storeNavigation + "}" + super.toString()
    }

    override fun unbind(item: NavigatorItem) {
        super.unbind(item)
        // Drops the callback and touch listener so a recycled view does not fire into the old
        // model's listener.
        item.listener = null
        item.detachItemTouchListener()
    }

    override fun id(vararg ids: Number?): EpoxyModel<NavigatorItem> {
        super.id(*ids)
        return this
    }

    override fun show(show: Boolean): EpoxyModel<NavigatorItem> {
        super.show(show)
        return this
    }

    override fun id(id1: Long, id2: Long): EpoxyModel<NavigatorItem> {
        super.id(id1, id2)
        return this
    }

    override fun id(key: CharSequence?): EpoxyModel<NavigatorItem> {
        super.id(key)
        return this
    }

    /**
     * If the previous model has another class, this does a full bind. Otherwise it rebinds only
     * fields that differ. For example, with the same list and a listener going from null to set,
     * only item.listener is written. Going from one non-null listener to another writes nothing.
     */
    override fun bind(item: NavigatorItem, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is NavigatorItemModel) {
            super.bind(item)
            item.storeNavigation = storeNavigation!!
            item.listener = listener
        } else {
            super.bind(item)
            if (storeNavigation != previouslyBoundModel.storeNavigation) {
                item.storeNavigation = storeNavigation!!
            }
            if ((listener == null) != (previouslyBoundModel.listener == null)) {
                item.listener = listener
            }
        }
    }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): EpoxyModel<NavigatorItem> {
        super.id(key, *otherKeys)
        return this
    }

    override fun id(key: CharSequence?, id: Long): EpoxyModel<NavigatorItem> {
        super.id(key, id)
        return this
    }
}
