package app.framework.common.ui.settings.email.changeemail

import app.model.Message
import com.elritix.common.transform.toResolvedError

internal class VerifyEmailCodeDisposable2(private val viewModel: ChangeEmailViewModel) :
    (Throwable) -> Unit {

    /**
     * Turns any throwable into a Message through ErrorParser and publishes it without replay.
     */
    override fun invoke(p1: Throwable) {
        viewModel.errorSubject.onNext(Message(toResolvedError(p1).code, toResolvedError(p1).desc))
    }

}
