package app.framework.common.ui.profile.nickname

import app.model.User as UserInfo

class LoginWithUuidUserHandler(val viewModel: NickViewModel) : (UserInfo) -> Unit {
    override fun invoke(it: UserInfo) {
        // The returned user is ignored. Success only triggers a refresh.
        viewModel.refreshSubject.onNext(Any())
    }
}
