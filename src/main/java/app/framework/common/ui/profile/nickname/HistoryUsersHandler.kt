package app.framework.common.ui.profile.nickname

import app.model.User as UserInfo

class HistoryUsersHandler(val viewModel: NickViewModel) : (List<UserInfo>) -> Unit {
    override fun invoke(users: List<UserInfo>) {
        // Republishes the list unchanged, including an empty one.
        viewModel.historyUsersSubject.onNext(users)
    }
}
