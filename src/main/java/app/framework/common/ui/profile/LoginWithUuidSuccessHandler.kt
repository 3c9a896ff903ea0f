package app.framework.common.ui.profile

import app.model.User as UserInfo

class LoginWithUuidSuccessHandler(private val viewModel: ProfileViewModel) :
    (UserInfo) -> Unit {
    /**
     * Success emits a history request; the received userInfo is not used.
     */
    override fun invoke(userInfo: UserInfo) {
        viewModel.historyRequestSubject.onNext(Any())
    }
}
