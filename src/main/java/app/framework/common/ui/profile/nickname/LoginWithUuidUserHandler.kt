/*
 * Ignores the received user and pushes a new signal into the view model's refresh subject.
 */
package app.framework.common.ui.profile.nickname

import app.model.User

class LoginWithUuidUserHandler(val viewModel: NickViewModel) : (User) -> Unit {
    override fun invoke(it: User) {
        viewModel.refreshSubject.onNext(Any())
    }
}
