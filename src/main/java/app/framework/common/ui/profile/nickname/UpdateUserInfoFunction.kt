/*
 * Starts a user info fetch, ignoring its value and any error, and returns the Disposable that can
 * cancel it.
 */
package app.framework.common.ui.profile.nickname

import io.reactivex.disposables.Disposable

class UpdateUserInfoFunction(val viewModel: NickViewModel) : () -> Disposable {
    override fun invoke(): Disposable {
        return viewModel.userRepository.getUserInfo().toCompletable().onErrorComplete().subscribe()

    }
}
