/*
 * RxJava Action run on completion in subscribeBook, emitting Success with null data on
 * subscribeState.
 */
package app.framework.common.ui.bookdetail

import io.reactivex.functions.Action
import resource.ComponentResource
import resource.ResourceState

class StateResetRunnable(
    val viewModel: BookDetailViewModel2,
) : Action {

    override fun run() {
        viewModel.subscribeState.onNext(ComponentResource(ResourceState.Success, null))
    }
}
