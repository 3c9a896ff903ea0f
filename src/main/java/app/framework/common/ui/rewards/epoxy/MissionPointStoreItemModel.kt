/*
 * The model's setters call onMutation and store the benefit and a no-argument click listener. bind
 * copies both onto a MissionPointStoreItem and calls view.bind. defaultId gives the row a fixed
 * id. Equality covers the benefit and only whether a listener exists.
 */
package app.framework.common.ui.rewards.epoxy

import android.view.View
import android.view.ViewGroup
import app.model.BenefitItem
import com.airbnb.epoxy.EpoxyModel

/**
 * Model of the point store entry: binds a MissionPointStoreItem view, built in code, to its
 * benefit and the click listener.
 */
class MissionPointStoreItemModel : EpoxyModel<MissionPointStoreItem>() {
    private var benefitItem: BenefitItem? = null
    private var listener: (() -> Unit)? = null

    fun defaultId(): MissionPointStoreItemModel {
        // A constant id lets Epoxy treat this entry as the same row across rebuilds.
        id("missionPointStore")
        return this
    }

    fun benefitItem(benefitItem: BenefitItem): MissionPointStoreItemModel {
        onMutation()
        this.benefitItem = benefitItem
        return this
    }

    fun listener(listener: (() -> Unit)?): MissionPointStoreItemModel {
        onMutation()
        this.listener = listener
        return this
    }

    override fun buildView(parent: ViewGroup): View = MissionPointStoreItem(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: MissionPointStoreItem) {
        super.bind(view)
        // Binding without a benefit throws. The benefit goes into the view's daily field.
        view.daily = benefitItem ?: throw IllegalStateException("A value is required for benefitItem")
        view.pointStoreListener = listener
        // view.bind runs after both fields are set, so it sees the current benefit and listener.
        view.bind()
    }

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    // 0 makes Epoxy give this model class its own view type instead of asking for a layout.
    override fun getViewType(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MissionPointStoreItemModel || !super.equals(other)) return false
        // Listener presence, not identity, is compared, so a fresh lambda with the same benefit
        // does not rebind.
        return benefitItem == other.benefitItem && (listener == null) == (other.listener == null)
    }

    override fun hashCode(): Int =
        31 * (31 * super.hashCode() + (benefitItem?.hashCode() ?: 0)) + (if (listener != null) 1 else 0)
}
