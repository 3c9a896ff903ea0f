package app.framework.common.ui.settings.email.changeemail

import app.model.Message
import wd.ErrorParser

internal class VerifyEmailCodeDisposable2(private val viewModel: ChangeEmailViewModel) :
    (Throwable) -> Unit {

    /**
     * Turns any throwable into a Message through ErrorParser and publishes it without replay.
     */
    override fun invoke(p1: Throwable) {
        viewModel.errorSubject.onNext(Message(ErrorParser.parse(p1).code, ErrorParser.parse(p1).desc))
    }

}
