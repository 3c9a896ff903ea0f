/*
 * Forwards each received VIP owner, unchanged, into the view model's VIP owner subject.
 */
package app.framework.common.ui.profile.nickname

import app.model.UserVipOwner

class RequestActionHandler(val viewModel: NickViewModel) : (UserVipOwner) -> Unit {
    override fun invoke(owner: UserVipOwner) {
        viewModel.vipOwnerSubject.onNext(owner)
    }
}
