package app.framework.common.ui.library

import app.model.Recommend as Recommend2

/**
 * Turns each recommended book into its id, keeping list order.
 */
private object RecommendDialogBookIdMapper : (Recommend2) -> List<Int> {
    override fun invoke(recommend: Recommend2): List<Int> {
        return recommend.data.map { book -> book.id }
    }
}
