/*
 * Forwards loaded batch subscribe info to the view model's batch-info subject; the batch info
 * request uses it on success.
 */
package app.framework.common.ui.reader

import app.model.BatchSubscribeInfo

class BatchInfoForwarder(private val viewModel: SubscribeViewModel) : (BatchSubscribeInfo) -> Unit {
    override fun invoke(info: BatchSubscribeInfo) {
        viewModel.batchInfoSubject.onNext(info)
    }
}
