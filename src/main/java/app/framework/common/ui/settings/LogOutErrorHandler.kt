/*
 * Treats any logout failure like a success by emitting on logOutSubject and ignoring the
 * throwable.
 */
package app.framework.common.ui.settings

internal class LogOutErrorHandler(
    private val viewModel: SettingViewModel
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        viewModel.logOutSubject.onNext(Any())
    }
}
