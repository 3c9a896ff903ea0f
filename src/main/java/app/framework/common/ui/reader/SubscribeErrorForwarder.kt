package app.framework.common.ui.reader

import errors.ErrorParser

/**
 * Same as PurchaseErrorForwarder: errors also land on purchaseSubject as (code, desc).
 */
class SubscribeErrorForwarder(private val viewModel: SubscribeViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.purchaseSubject.onNext(ErrorParser.parse(throwable).code to ErrorParser.parse(throwable).desc)
    }
}
