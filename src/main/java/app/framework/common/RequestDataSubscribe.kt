/*
 * A function object that wraps each received map of pop action details, together with its fixed
 * page, in a PageResult and emits it on the view model's page subject.
 */
package app.framework.common

import app.useraction.UserActionPopActionDetail

internal class RequestDataSubscribe(private val viewModel: BaseFragmentViewModel,
                                    private val page:String): (Map<String, UserActionPopActionDetail>) -> Unit {
    override fun invoke(map: Map<String, UserActionPopActionDetail>) {
        viewModel.pageSubject.onNext(BaseActivity.PageResult(page, map))
    }
}
