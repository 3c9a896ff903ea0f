package app.framework.common.ui.library

import app.model.Recommend as Recommend2

/**
 * Turns each recommended book into its id, keeping list order.
 */
private object RecommendDialogBookIdMapper : (Recommend2) -> List<Int> {
    override fun invoke(it: Recommend2): List<Int> {
        return it.data.map { book -> book.id }
    }
}
