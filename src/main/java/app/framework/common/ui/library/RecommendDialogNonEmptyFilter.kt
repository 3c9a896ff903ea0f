package app.framework.common.ui.library

import app.model.Recommend

/**
 * Passes only Recommend values whose data list has entries.
 */
private object RecommendDialogNonEmptyFilter : (Recommend) -> Boolean {
    override fun invoke(recommend: Recommend): Boolean {
        return recommend.data.isNotEmpty()
    }
}
