/*
 * Discards any throwable and pushes a new signal into the view model's request subject.
 */
package app.framework.common.ui.profile.nickname

class LogOutErrorHandler(val viewModel: NickViewModel) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        viewModel.requestSubject.onNext(Any())
    }
}
