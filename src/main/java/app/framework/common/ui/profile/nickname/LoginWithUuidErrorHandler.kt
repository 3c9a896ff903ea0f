/*
 * Discards any throwable and pushes a new signal into the view model's refresh subject.
 */
package app.framework.common.ui.profile.nickname

class LoginWithUuidErrorHandler(val viewModel: NickViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.refreshSubject.onNext(Any())
    }
}
