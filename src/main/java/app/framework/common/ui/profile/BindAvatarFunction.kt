/*
 * Uploads the given file as the avatar. Success emits a bare signal on actionSubject. Failure is
 * reported through BindAvatarErrorHandler, then swallowed, so the returned source completes either
 * way.
 */
package app.framework.common.ui.profile

import io.reactivex.CompletableSource
import java.io.File

class BindAvatarFunction(private val viewModel: ProfileViewModel) :
    (File) -> CompletableSource {
    override fun invoke(file: File): CompletableSource =
        viewModel.userRepository.uploadAvatar(file)
            .doOnComplete { viewModel.actionSubject.onNext(Any()) }
            .doOnError(BindAvatarErrorHandler(viewModel))
            .onErrorComplete()
}
