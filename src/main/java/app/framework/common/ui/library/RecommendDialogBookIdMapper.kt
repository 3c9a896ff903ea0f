/*
 * Turns a Recommend into the ids of the books in its data, in their order.
 */
package app.framework.common.ui.library

import app.model.Recommend

private object RecommendDialogBookIdMapper : (Recommend) -> List<Int> {
    override fun invoke(recommend: Recommend): List<Int> {
        return recommend.data.map { book -> book.id }
    }
}
