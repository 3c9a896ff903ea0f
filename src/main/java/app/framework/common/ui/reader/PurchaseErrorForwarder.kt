/*
 * Resolves a failure into an error and publishes its code and description as a pair on the
 * purchase subject.
 */
package app.framework.common.ui.reader

import com.elritix.common.transform.toResolvedError

class PurchaseErrorForwarder(private val viewModel: SubscribeViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.purchaseSubject.onNext(toResolvedError(throwable).code to toResolvedError(throwable).desc)
    }
}
