package app.framework.common.ui.library

import app.model.Recommend as Recommend2

object LibraryFragmentEnsureSubscribeRecommendDialog1 : Function1<Recommend2, Boolean> {
    /**
     * Empty recommendations never open the dialog.
     */
    override fun invoke(recommend: Recommend2): Boolean {
        return recommend.data.isNotEmpty()
    }
}
