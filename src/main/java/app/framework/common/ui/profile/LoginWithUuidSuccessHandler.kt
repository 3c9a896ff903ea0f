/*
 * On login success, ignores the user and emits the same historyRequestSubject signal as the
 * failure handler.
 */
package app.framework.common.ui.profile

import app.model.User

class LoginWithUuidSuccessHandler(private val viewModel: ProfileViewModel) :
    (User) -> Unit {
    override fun invoke(userInfo: User) {
        viewModel.historyRequestSubject.onNext(Any())
    }
}
