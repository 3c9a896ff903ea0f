/*
 * Pushes the User reloaded on verifyEmailCode's bind path to verifyResultSubject.
 */
package app.framework.common.ui.settings.email.bindemail

import app.model.User

internal class VerifyEmailCodeSuccessConsumer(private val viewModel: BindEmailViewModel) :
    (User) -> Unit {
    override fun invoke(userInfo: User) {
        viewModel.verifyResultSubject.onNext(userInfo)
    }
}
