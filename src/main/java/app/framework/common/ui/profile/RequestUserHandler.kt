package app.framework.common.ui.profile

import app.model.User as UserInfo

class RequestUserHandler(private val viewModel: ProfileViewModel) :
    (UserInfo) -> Unit {
    /**
     * Every emitted UserInfo is republished on userSubject, duplicates included.
     */
    override fun invoke(userInfo: UserInfo) {
        viewModel.userSubject.onNext(userInfo)
    }
}
