package app.framework.common.ui.settings.email.resetpwd

import errors.ErrorParser
import app.model.Message

/**
 * Turns a failure into a Message of parsed code and description on errorSubject.
 */
class VerifyEmailCodeFromChangEmailDisposable2(private val model: ResetPwdViewModel) {
    operator fun invoke(it: Throwable) {
        model.errorSubject.onNext(
            Message(
                ErrorParser.parse(it).code,
                ErrorParser.parse(it).desc
            )
        )
    }

}
