/*
 * Forwards each received user, unchanged, into the view model's user subject.
 */
package app.framework.common.ui.profile.nickname

import app.model.User

class RequestUserHandler(val viewModel: NickViewModel) : (User) -> Unit {
    override fun invoke(user: User) {
        viewModel.userSubject.onNext(user)
    }
}
