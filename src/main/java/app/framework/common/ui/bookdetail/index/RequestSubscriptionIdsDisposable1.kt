/*
 * Function object that forwards each received chapter discount to the view model's
 * subscriptionSubject.
 */
package app.framework.common.ui.bookdetail.index

import app.model.ChapterDiscount

private class RequestSubscriptionIdsDisposable1(
    private val viewModel: CatalogViewModel
) : (ChapterDiscount) -> Unit {

    override fun invoke(discount: ChapterDiscount) {
        viewModel.subscriptionSubject.onNext(discount)
    }
}
