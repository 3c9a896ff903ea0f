/*
 * Forwards each history-user list unchanged to historySubject, empty lists included.
 */
package app.framework.common.ui.profile

import app.model.User

class ObserveHistoryUserHandler(private val viewModel: ProfileViewModel) :
    (List<User>) -> Unit {
    override fun invoke(historyUser: List<User>) {
        viewModel.historySubject.onNext(historyUser)
    }
}
