package app.framework.common.ui.profile

import app.model.User

class RequestUserHandler(private val viewModel: ProfileViewModel) :
    (User) -> Unit {
    /**
     * Every emitted User is republished on userSubject, duplicates included.
     */
    override fun invoke(userInfo: User) {
        viewModel.userSubject.onNext(userInfo)
    }
}
