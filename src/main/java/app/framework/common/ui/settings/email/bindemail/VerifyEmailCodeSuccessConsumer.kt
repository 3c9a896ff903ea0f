package app.framework.common.ui.settings.email.bindemail

import app.model.User as UserInfo

internal class VerifyEmailCodeSuccessConsumer(private val viewModel: BindEmailViewModel) :
    (UserInfo) -> Unit {
    override fun invoke(userInfo: UserInfo) {
        // Publishes the user info as the latest verify result, replayed to later subscribers.
        viewModel.verifyResultSubject.onNext(userInfo)
    }
}
