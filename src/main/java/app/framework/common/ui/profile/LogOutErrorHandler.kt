/*
 * When logout fails, ignores the error and emits a bare signal on userRequestSubject.
 */
package app.framework.common.ui.profile

class LogOutErrorHandler(private val viewModel: ProfileViewModel) :
    (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        viewModel.userRequestSubject.onNext(Any())
    }
}
