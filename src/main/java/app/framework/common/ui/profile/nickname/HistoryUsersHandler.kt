/*
 * Pushes each received user list, unchanged, into the view model's history users subject.
 */
package app.framework.common.ui.profile.nickname

import app.model.User

class HistoryUsersHandler(val viewModel: NickViewModel) : (List<User>) -> Unit {
    override fun invoke(users: List<User>) {
        viewModel.historyUsersSubject.onNext(users)
    }
}
