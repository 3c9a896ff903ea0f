package app.framework.common.ui.profile.nickname

import app.model.User as UserInfo

class RequestUserHandler(val viewModel: NickViewModel) : (UserInfo) -> Unit {
    override fun invoke(user: UserInfo) {
        // Forwards each user unchanged to userSubject subscribers.
        viewModel.userSubject.onNext(user)
    }
}
