package app.framework.common.ui.reader

import errors.ErrorParser

/**
 * Sends the parsed error as a (code, desc) pair on purchaseSubject.
 */
class PurchaseErrorForwarder(private val viewModel: SubscribeViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.purchaseSubject.onNext(ErrorParser.parse(throwable).code to ErrorParser.parse(throwable).desc)
    }
}
