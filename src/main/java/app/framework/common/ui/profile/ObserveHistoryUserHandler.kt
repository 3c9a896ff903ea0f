package app.framework.common.ui.profile

import app.model.User as UserInfo

class ObserveHistoryUserHandler(private val viewModel: ProfileViewModel) :
    (List<UserInfo>) -> Unit {
    /**
     * Forwards the list unchanged, including an empty one, to historySubject.
     */
    override fun invoke(historyUser: List<UserInfo>) {
        viewModel.historySubject.onNext(historyUser)
    }
}
