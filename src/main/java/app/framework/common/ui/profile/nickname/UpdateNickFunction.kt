/*
 * Turns a nickname into an update request that does not fail: success sends a nick-updated event,
 * and failure is resolved into a code and description sent as an error event.
 */
package app.framework.common.ui.profile.nickname

import app.framework.common.ui.profile.ProfileEvent
import com.elritix.common.transform.toResolvedError
import io.reactivex.CompletableSource

class UpdateNickFunction(val viewModel: NickViewModel) : (String) -> CompletableSource {
    override fun invoke(nick: String): CompletableSource {
        // After doOnError reports a failure, onErrorComplete turns it into completion.
        return viewModel.userRepository.updateUserNick(nick)
                .doOnComplete { viewModel.actionSubject.onNext(ProfileEvent.NickUpdated) }
                .doOnError { error ->
                    toResolvedError(error).let { viewModel.actionSubject.onNext(ProfileEvent.ErrorEvent(it.code, it.desc)) }
                }
                .onErrorComplete()
    }
}
