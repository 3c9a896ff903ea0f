package app.framework.common.ui.rewards.epoxy

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel

/**
 * Model of the "activity centre" entry at the end of the rewards page: binds a
 * MissionToActiveCenterItem view, built in code, to its click listener.
 */
class MissionActiveCenterItemModel : EpoxyModel<MissionToActiveCenterItem>() {
    private var listener: (() -> Unit)? = null

    fun defaultId(): MissionActiveCenterItemModel {
        id("missionActiveCenter")
        return this
    }

    fun listener(listener: (() -> Unit)?): MissionActiveCenterItemModel {
        onMutation()
        this.listener = listener
        return this
    }

    override fun buildView(parent: ViewGroup): View = MissionToActiveCenterItem(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: MissionToActiveCenterItem) {
        super.bind(view)
        view.toActiveCenterListener = listener
        view.bind()
    }

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    // 0 makes Epoxy give this model class its own view type instead of asking for a layout.
    override fun getViewType(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MissionActiveCenterItemModel || !super.equals(other)) return false
        return (listener == null) == (other.listener == null)
    }

    override fun hashCode(): Int = 31 * super.hashCode() + (if (listener != null) 1 else 0)
}
