package app.framework.common.ui.bookdetail.index

import app.model.BookSubscription

private class RequestSubscriptionIdsDisposable1(
    private val viewModel: CatalogViewModel
) : (BookSubscription) -> Unit {

    /**
     * Forwards each subscription to subscriptionSubject, where later observers receive the latest
     * one.
     */
    override fun invoke(p1: BookSubscription) {
        viewModel.subscriptionSubject.onNext(p1)
    }
}
