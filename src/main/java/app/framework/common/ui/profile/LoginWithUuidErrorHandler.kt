/*
 * On login failure, ignores the error and emits a bare signal on historyRequestSubject.
 */
package app.framework.common.ui.profile

class LoginWithUuidErrorHandler(private val viewModel: ProfileViewModel) :
    (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        viewModel.historyRequestSubject.onNext(Any())
    }
}
