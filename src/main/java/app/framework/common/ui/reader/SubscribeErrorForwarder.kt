/*
 * Resolves a failure into an error and publishes its code and description on the purchase subject,
 * as PurchaseErrorForwarder does.
 */
package app.framework.common.ui.reader

import com.elritix.common.transform.toResolvedError

class SubscribeErrorForwarder(private val viewModel: SubscribeViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.purchaseSubject.onNext(toResolvedError(throwable).code to toResolvedError(throwable).desc)
    }
}
