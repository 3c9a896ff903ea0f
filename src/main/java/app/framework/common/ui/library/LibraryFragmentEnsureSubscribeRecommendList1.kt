/*
 * Accepts a recommendation only when its data is non-empty.
 */
package app.framework.common.ui.library

import app.model.Recommend

object LibraryFragmentEnsureSubscribeRecommendList1 : Function1<Recommend, Boolean> {
    override fun invoke(recommend: Recommend): Boolean {
        return recommend.data.isNotEmpty()
    }
}
