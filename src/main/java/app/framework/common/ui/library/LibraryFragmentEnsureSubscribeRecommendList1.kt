package app.framework.common.ui.library

import app.model.Recommend as Recommend2

object LibraryFragmentEnsureSubscribeRecommendList1 : Function1<Recommend2, Boolean> {
    /**
     * Empty recommendations leave the empty view untouched.
     */
    override fun invoke(recommend: Recommend2): Boolean {
        return recommend.data.isNotEmpty()
    }
}
