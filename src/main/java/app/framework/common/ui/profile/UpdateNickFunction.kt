/*
 * Sends the new nickname to the repository. Success posts NickUpdated to messageSubject, while
 * failure posts an ErrorEvent and is then swallowed into a normal completion.
 */
package app.framework.common.ui.profile

import io.reactivex.CompletableSource

class UpdateNickFunction(private val viewModel: ProfileViewModel) :
    (String) -> CompletableSource {
    override fun invoke(nick: String): CompletableSource =
        viewModel.userRepository.updateUserNick(nick)
            .doOnComplete { viewModel.messageSubject.onNext(ProfileEvent.NickUpdated) }
            .doOnError(UpdateNickErrorHandler(viewModel))
            .onErrorComplete()
}
