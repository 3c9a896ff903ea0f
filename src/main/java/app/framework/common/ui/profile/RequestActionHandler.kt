/*
 * Republishes each received UserVipOwner unchanged on the view model's vipSubject.
 */
package app.framework.common.ui.profile

import app.model.UserVipOwner

class RequestActionHandler(private val viewModel: ProfileViewModel) :
    (UserVipOwner) -> Unit {
    override fun invoke(vip: UserVipOwner) {
        viewModel.vipSubject.onNext(vip)
    }
}
