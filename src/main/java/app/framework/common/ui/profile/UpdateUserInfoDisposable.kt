/*
 * Starts a user-info fetch and discards both the fetched value and any error. It returns the
 * Disposable so the caller can cancel the fetch.
 */
package app.framework.common.ui.profile

import io.reactivex.disposables.Disposable

class UpdateUserInfoDisposable(private val viewModel: ProfileViewModel) :
    () -> Disposable {
    override fun invoke(): Disposable = viewModel.userRepository.getUserInfo()
        .ignoreElement()
        .onErrorComplete()
        .subscribe()
}
