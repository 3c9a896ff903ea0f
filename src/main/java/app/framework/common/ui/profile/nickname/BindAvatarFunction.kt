/*
 * Turns an avatar file into an upload that does not fail: success signals the view model's submit
 * subject, and failure is resolved into a code and description sent as an error event.
 */
package app.framework.common.ui.profile.nickname

import app.framework.common.ui.profile.ProfileEvent
import com.elritix.common.transform.toResolvedError
import io.reactivex.CompletableSource
import java.io.File

class BindAvatarFunction(val viewModel: NickViewModel) : (File) -> CompletableSource {
    override fun invoke(avatar: File): CompletableSource {
        // After doOnError reports a failure, onErrorComplete turns it into completion.
        return viewModel.userRepository.uploadAvatar(avatar)
                .doOnComplete { viewModel.submitSubject.onNext(Any()) }
                .doOnError { error ->
                    toResolvedError(error).let { viewModel.actionSubject.onNext(ProfileEvent.ErrorEvent(it.code, it.desc)) }
                }
                .onErrorComplete()
    }
}
