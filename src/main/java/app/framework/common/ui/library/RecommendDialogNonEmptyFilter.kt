package app.framework.common.ui.library

import app.model.Recommend as Recommend2

/**
 * Passes only Recommend2 values whose data list has entries.
 */
private object RecommendDialogNonEmptyFilter : (Recommend2) -> Boolean {
    override fun invoke(recommend: Recommend2): Boolean {
        return recommend.data.isNotEmpty()
    }
}
